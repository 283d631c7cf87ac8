/* Stand-in for Forge's SlotItemHandler: a menu slot backed by an item handler slot. */
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler handler;
    public SlotItemHandler(IItemHandler handler, int index, int x, int y) { super(new SimpleContainer(0), index, x, y); this.handler = handler; }
    public boolean mayPlace(ItemStack stack) { return !stack.isEmpty() && handler.isItemValid(getContainerSlot(), stack); }
    public boolean mayPickup(Player player) { return !handler.extractItem(getContainerSlot(), 1, true).isEmpty(); }
    public ItemStack getItem() { return handler.getStackInSlot(getContainerSlot()); }
    /**
     * Casts to ItemStackHandler and skips setChanged(), unlike Forge, which casts to
     * IItemHandlerModifiable and then calls setChanged().
     */
    public void set(ItemStack stack) { ((ItemStackHandler) handler).setStackInSlot(getContainerSlot(), stack); }
    public ItemStack remove(int count) { return handler.extractItem(getContainerSlot(), count, false); }
    public int getMaxStackSize() { return handler.getSlotLimit(getContainerSlot()); }
}
