/* Stand-in for Minecraft's ItemStack: an item, a count, damage and components. */
package net.minecraft.world.item;

import java.util.*;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private record Patch(int damage, Optional<CompoundTag> data) {}
    private static final Codec<Patch> PATCH = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("minecraft:damage", 0).forGetter(Patch::damage),
            CompoundTag.CODEC.optionalFieldOf("minecraft:custom_data").forGetter(Patch::data)).apply(i, Patch::new));
    /**
     * Only the damage and custom data components are written and read here, so other components
     * are dropped, unlike Minecraft, which codes the whole component patch.
     */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            Item.CODEC.fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            PATCH.optionalFieldOf("components", new Patch(0, Optional.empty())).forGetter(s -> new Patch(s.damage, Optional.ofNullable(s.get(DataComponents.CUSTOM_DATA))))
    ).apply(i, (item, count, patch) -> {
        ItemStack s = new ItemStack(item, count);
        s.damage = patch.damage();
        patch.data().ifPresent(t -> s.set(DataComponents.CUSTOM_DATA, t));
        return s;
    }));
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(
            (o, t) -> o.getMap(t).result().map(m -> m.get("id")).isEmpty() ? DataResult.success(EMPTY) : CODEC.parse(o, t),
            (o, s) -> s.isEmpty() ? DataResult.success(o.createMap(Map.of())) : CODEC.encodeStart(o, s));
    private final Item item;
    private int count, damage;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { count += n; }
    public void shrink(int n) { count -= n; }
    public ItemStack split(int n) { int k = Math.min(n, getCount()); ItemStack r = copyWithCount(k); shrink(k); return r; }
    public ItemStack copy() { return copyWithCount(count); }
    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack r = new ItemStack(item, n);
        r.damage = damage;
        r.components.putAll(components);
        return r;
    }
    public int getMaxStackSize() { return getItem().properties.stackSize; }
    public boolean isStackable() { return getMaxStackSize() > 1 && damage == 0; }
    public int getMaxDamage() { return getItem().properties.durability; }
    public int getDamageValue() { return damage; }
    public void setDamageValue(int damage) { this.damage = Math.clamp(damage, 0, getMaxDamage()); }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return components.containsKey(type) ? (T) components.get(type) : getItem().getComponent(type); }
    public <T> void set(DataComponentType<T> type, T value) { if (value == null) components.remove(type); else components.put(type, value); }
    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && (a.isEmpty() || a.damage == b.damage && a.components.equals(b.components)); }
    public static boolean matches(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }
    public Tag save(HolderLookup.Provider registries) { return CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), this).getOrThrow(); }
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) { return CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag).result(); }
    public String toString() { return getCount() + " " + getItem(); }
}
