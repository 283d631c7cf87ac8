/* Stand-in for Minecraft's Inventory: 36 main slots (hotbar 0-8), 40 off hand. */
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final Player player;
    private final ItemStack[] items = new ItemStack[41];
    private int selected;
    public Inventory(Player player) { this.player = player; Arrays.fill(items, ItemStack.EMPTY); }
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.length ? items[slot] : ItemStack.EMPTY; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public int getSelectedSlot() { return selected; }
    public void setSelectedSlot(int slot) { selected = slot; }
    /**
     * Merges into slots 0 to 35 only, in order, unlike Minecraft, which first tries the held and
     * off-hand stacks.
     */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
                ItemStack t = items[i];
                if (pass == 1 && t.isEmpty()) items[i] = stack.split(stack.getMaxStackSize());
                else if (pass == 0 && ItemStack.isSameItemSameComponents(t, stack)) {
                    int n = Math.min(stack.getCount(), t.getMaxStackSize() - t.getCount());
                    t.grow(n);
                    stack.shrink(n);
                }
            }
        return stack.isEmpty();
    }
}
