/* Stand-in for Forge's ItemStackHandler: stacks as an item handler, saved to NBT. */
package net.minecraftforge.items;

import java.util.Arrays;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected ItemStack[] stacks;
    public ItemStackHandler(int size) { stacks = new ItemStack[size]; Arrays.fill(stacks, ItemStack.EMPTY); }
    public int getSlots() { return stacks.length; }
    public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
    public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; onContentsChanged(slot); }
    public int getSlotLimit(int slot) { return 64; }
    public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected void onContentsChanged(int slot) {}
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack in = stacks[slot];
        if (stack.isEmpty() || !isItemValid(slot, stack) || !in.isEmpty() && !ItemStack.isSameItemSameComponents(stack, in)) return stack;
        int n = Math.min(Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - in.getCount(), stack.getCount());
        if (n <= 0) return stack;
        if (!simulate) {
            stacks[slot] = stack.copyWithCount(in.getCount() + n);
            onContentsChanged(slot);
        }
        return stack.copyWithCount(stack.getCount() - n);
    }
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack in = stacks[slot];
        int n = Math.min(amount, in.getCount());
        if (n <= 0) return ItemStack.EMPTY;
        if (!simulate) {
            stacks[slot] = in.copyWithCount(in.getCount() - n);
            onContentsChanged(slot);
        }
        return in.copyWithCount(n);
    }
    /**
     * Each non-empty slot is saved under its index as the key, with no size entry, whereas Forge
     * writes an Items list of compounds tagged with Slot, plus Size, so neither format reads the
     * other.
     */
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag items = new CompoundTag();
        for (int i = 0; i < stacks.length; i++) if (!stacks[i].isEmpty()) items.put(String.valueOf(i), stacks[i].save(registries));
        return items;
    }
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        Arrays.fill(stacks, ItemStack.EMPTY);
        for (String key : tag.keySet()) stacks[Integer.parseInt(key)] = ItemStack.parse(registries, tag.get(key)).orElse(ItemStack.EMPTY);
    }
}
