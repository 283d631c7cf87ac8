/* Stand-in for Minecraft's AbstractContainerMenu: slots, carried stack, data slots, clicks, client sync. */
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final List<DataSlot> dataSlots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;
    public Player listener;
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    public MenuType<?> getType() { return menuType; }
    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); return slot; }
    protected DataSlot addDataSlot(DataSlot slot) { dataSlots.add(slot); return slot; }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public abstract boolean stillValid(Player player);
    public abstract ItemStack quickMoveStack(Player player, int index);
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }
    public boolean canDragTo(Slot slot) { return true; }
    public void slotsChanged(Container container) {}
    public boolean clickMenuButton(Player player, int id) { return false; }
    public void removed(Player player) {
        if (!carried.isEmpty() && !player.level().isClientSide() && !player.getInventory().add(carried)) player.drop(carried, false, Prediction.SERVER_ONLY);
        carried = ItemStack.EMPTY;
    }
    public void broadcastChanges() {
        // Copies slots, data slots and the carried stack straight into the linked client's menu,
        // where Minecraft sends them as packets through the menu's synchronizer.
        AbstractContainerMenu c = listener == null || listener.client == null ? null : listener.client.containerMenu;
        if (c == null || c == this || c.containerId != containerId) return;
        for (int i = 0; i < Math.min(slots.size(), c.slots.size()); i++) {
            ItemStack s = slots.get(i).getItem();
            if (!ItemStack.matches(s, c.slots.get(i).getItem())) c.slots.get(i).set(s.copy());
        }
        for (int i = 0; i < Math.min(dataSlots.size(), c.dataSlots.size()); i++) c.dataSlots.get(i).set(dataSlots.get(i).get());
        c.carried = carried.copy();
    }
    public void clicked(int index, int button, ContainerInput input, Player player) {
        // An out-of-range index does nothing here, while Minecraft treats -999 as a click outside
        // the window that drops the carried stack.
        if (index < 0 || index >= slots.size()) return;
        Slot slot = slots.get(index);
        ItemStack in = slot.getItem();
        if (input == ContainerInput.PICKUP) {
            if (in.isEmpty()) {
                if (!carried.isEmpty() && slot.mayPlace(carried)) slot.setByPlayer(carried.split(Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried))));
            } else if (!slot.mayPickup(player)) {
            } else if (carried.isEmpty()) {
                carried = slot.remove(button == 0 ? in.getCount() : (in.getCount() + 1) / 2);
                slot.onTake(player, carried);
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(in, carried)) {
                    int n = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(carried) - in.getCount());
                    if (n > 0) { in.grow(n); carried.shrink(n); slot.setChanged(); }
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.setByPlayer(carried);
                    carried = in;
                    slot.onTake(player, in);
                }
            } else if (ItemStack.isSameItemSameComponents(in, carried)) {
                int n = Math.min(in.getCount(), carried.getMaxStackSize() - carried.getCount());
                if (n > 0) { carried.grow(n); slot.onTake(player, slot.remove(n)); }
            }
        } else if (input == ContainerInput.QUICK_MOVE && slot.mayPickup(player)) {
            for (ItemStack r = quickMoveStack(player, index); !r.isEmpty() && ItemStack.isSameItem(slot.getItem(), r); r = quickMoveStack(player, index)) {}
        } else if (input == ContainerInput.SWAP) {
            Inventory inv = player.getInventory();
            ItemStack held = inv.getItem(button);
            if (held.isEmpty() ? in.isEmpty() || !slot.mayPickup(player) : !slot.mayPlace(held) || !in.isEmpty() && !slot.mayPickup(player) || held.getCount() > slot.getMaxStackSize(held)) return;
            inv.setItem(button, in);
            slot.setByPlayer(held);
            if (!in.isEmpty()) slot.onTake(player, in);
        }
    }
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = stack.isStackable() ? 0 : 1; pass < 2; pass++)
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack t = slot.getItem();
                if (pass == 0 && !t.isEmpty() && ItemStack.isSameItemSameComponents(stack, t)) {
                    int n = Math.min(stack.getCount(), slot.getMaxStackSize(t) - t.getCount());
                    if (n > 0) { t.grow(n); stack.shrink(n); slot.setChanged(); moved = true; }
                } else if (pass == 1 && t.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
                    moved = true;
                    break;
                }
            }
        return moved;
    }
}
