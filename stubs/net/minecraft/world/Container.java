/* Stand-in for Minecraft's Container: numbered item slots. */
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    /**
     * A no-op here; abstract in Minecraft.
     */
    default void setChanged() {}
    default int getMaxStackSize() { return 99; }
    default ItemStack removeItem(int slot, int count) {
        ItemStack r = getItem(slot).split(count);
        if (!r.isEmpty()) setChanged();
        return r;
    }
}
