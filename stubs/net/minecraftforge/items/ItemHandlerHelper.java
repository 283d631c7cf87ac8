/* Stand-in for Forge's ItemHandlerHelper: stacked insertion. */
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    /**
     * This stub throws on a null handler, while Forge returns the stack unchanged.
     */
    public static ItemStack insertItemStacked(IItemHandler handler, ItemStack stack, boolean simulate) {
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < handler.getSlots() && !stack.isEmpty(); i++)
                if (handler.getStackInSlot(i).isEmpty() == (pass == 1)) stack = handler.insertItem(i, stack, simulate);
        return stack;
    }
}
