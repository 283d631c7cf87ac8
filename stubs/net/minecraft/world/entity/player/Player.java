/* Stand-in for Minecraft's Player: inventory, open menu, linked client player. */
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    public Player client;
    public final List<ItemStack> dropped = new ArrayList<>();
    public Player(Level level) { super(level); }
    public Inventory getInventory() { return inventory; }
    private int slot(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : 40; }
    public ItemStack getItemInHand(InteractionHand hand) { return inventory.getItem(slot(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { inventory.setItem(slot(hand), stack); }
    /**
     * Only lists the stack; Minecraft spawns an item entity.
     */
    public void drop(ItemStack stack, boolean randomly, Prediction prediction) { if (!stack.isEmpty()) dropped.add(stack); }
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // Leaves null; Minecraft falls back to the inventory menu.
        containerMenu = null;
    }
}
