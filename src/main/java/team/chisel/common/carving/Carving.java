/*
 * The carving registry that every chisel job asks: named groups of variations, found by block
 * state, item stack or name. The catalog groups are built once, at server start or on first use
 * (a remote client never sees a server start), so a second server start keeps what inter-mod
 * messages changed. Each group may name an ore, whose item tag adds variations at every tag
 * refresh. The client and the integrated server share this instance, so every method holds its
 * lock.
 */
package team.chisel.common.carving;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import team.chisel.api.carving.CarvingUtils;
import team.chisel.api.carving.ICarvingGroup;
import team.chisel.api.carving.ICarvingRegistry;
import team.chisel.api.carving.ICarvingVariation;
import team.chisel.common.init.Catalog;
import team.chisel.common.init.ChiselSounds;
import team.chisel.common.init.RegistrarChisel;

public final class Carving implements ICarvingRegistry {
    public static final Carving chisel = new Carving();

    private final Map<String, ICarvingGroup> groups = new LinkedHashMap<>();
    /** Variations the last tag refresh added; the next refresh removes them first. */
    private final Set<ICarvingVariation> tagged = Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean initialized;

    public synchronized void initialize() {
        if (initialized) return;
        initialized = true;
        for (Catalog.Variant variant : Catalog.ALL) {
            var block = RegistrarChisel.VARIANT_BLOCKS.get(variant.id());
            if (block == null || variant.group() == null) continue;
            ICarvingGroup group = group(variant.group());
            group.addVariation(CarvingUtils.variationFor(new ItemStack(RegistrarChisel.VARIANT_ITEMS.get(variant.id()).get()), block.get().defaultBlockState(), variant.order()));
            variant.ore_dictionary().forEach(group::setOreName);
        }
    }

    /** A legacy ore name maps to chisel:legacy_ore/<snake_case>; a name with a colon is a tag id. */
    private static Identifier tag(String ore) {
        return ore.contains(":") ? Identifier.parse(ore) : Identifier.fromNamespaceAndPath("chisel", "legacy_ore/" + ore.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT));
    }

    public synchronized void refreshTags(RegistryAccess registries) {
        initialize();
        Registry<Item> items = registries.lookupOrThrow(Registries.ITEM);
        for (ICarvingGroup group : groups.values()) {
            for (ICarvingVariation variation : group) if (tagged.remove(variation)) group.removeVariation(variation);
            if (group.getOreName() == null || group.getOreName().isEmpty()) continue;
            for (Holder<Item> item : items.getTag(TagKey.create(Registries.ITEM, tag(group.getOreName())))) {
                ItemStack stack = new ItemStack(item.value());
                if (group.getVariations().stream().anyMatch(is(stack))) continue;
                ICarvingVariation variation = CarvingUtils.variationFor(stack, Integer.MAX_VALUE);
                tagged.add(variation);
                group.addVariation(variation);
            }
        }
    }

    /** Gets the named group, making it when absent. */
    private synchronized ICarvingGroup group(String name) {
        initialize();
        return groups.computeIfAbsent(name, CarvingGroup::new);
    }

    /** A variation is found by its block (any state of it) or by its stack's item and components. */
    private static Predicate<ICarvingVariation> is(BlockState state) {
        return v -> v.getBlockState() != null && v.getBlockState().getBlock() == state.getBlock();
    }

    private static Predicate<ICarvingVariation> is(ItemStack stack) {
        return v -> !stack.isEmpty() && ItemStack.isSameItemSameComponents(v.getStack(), stack);
    }

    private record Match(ICarvingGroup group, ICarvingVariation variation) {}

    /** The first match in the named group, or in every group when name is null. */
    private synchronized Match find(Predicate<ICarvingVariation> match, String name) {
        initialize();
        for (ICarvingGroup group : groups.values())
            if (name == null || group.getName().equals(name))
                for (ICarvingVariation variation : group) if (match.test(variation)) return new Match(group, variation);
        return new Match(null, null);
    }

    private synchronized ICarvingVariation remove(Predicate<ICarvingVariation> match, String name) {
        Match found = find(match, name);
        if (found.group() != null) found.group().removeVariation(found.variation());
        return found.variation();
    }

    private static SoundEvent sound(ICarvingGroup group) {
        return group == null ? ChiselSounds.FALLBACK.get() : group.getSound();
    }

    @Override public ICarvingGroup getGroup(BlockState state) { return find(is(state), null).group(); }
    @Override public ICarvingGroup getGroup(ItemStack stack) { return find(is(stack), null).group(); }
    @Override public synchronized ICarvingGroup getGroup(String name) { initialize(); return groups.get(name); }
    @Override public ICarvingVariation getVariation(BlockState state) { return find(is(state), null).variation(); }
    @Override public ICarvingVariation getVariation(ItemStack stack) { return find(is(stack), null).variation(); }

    @Override
    public List<ICarvingVariation> getGroupVariations(BlockState state) {
        ICarvingGroup group = getGroup(state);
        return group == null ? List.of() : group.getVariations();
    }

    @Override
    public String getOreName(BlockState state) {
        ICarvingGroup group = getGroup(state);
        return group == null ? null : group.getOreName();
    }

    @Override
    public List<ItemStack> getItemsForChiseling(ItemStack from) {
        ICarvingGroup group = getGroup(from);
        return group == null ? List.of() : getItemsForChiseling(group);
    }

    @Override
    public List<ItemStack> getItemsForChiseling(ICarvingGroup group) {
        return group.getVariations().stream().map(v -> v.getStack().copy()).filter(stack -> !stack.isEmpty()).toList();
    }

    @Override public SoundEvent getVariationSound(BlockState state) { return sound(getGroup(state)); }
    @Override public SoundEvent getVariationSound(ItemStack from) { return sound(getGroup(from)); }
    @Override public SoundEvent getVariationSound(ICarvingVariation var) { return sound(find(v -> v == var, null).group()); }

    @Override
    public synchronized List<String> getSortedGroupNames() {
        initialize();
        return groups.keySet().stream().sorted().toList();
    }

    @Override
    public void addVariation(String groupName, BlockState state, int variation) {
        addVariation(groupName, CarvingUtils.variationFor(state, variation));
    }

    /** A variation whose stack or block the group already holds is not added twice. */
    @Override
    public synchronized void addVariation(String groupName, ICarvingVariation var) {
        if (find(is(var.getStack()).or(v -> var.getBlockState() != null && is(var.getBlockState()).test(v)), groupName).group() == null) group(groupName).addVariation(var);
    }

    @Override
    public synchronized void addGroup(ICarvingGroup grp) {
        initialize();
        groups.put(grp.getName(), grp);
    }

    @Override
    public synchronized ICarvingGroup removeGroup(String name) {
        initialize();
        return groups.remove(name);
    }

    @Override public ICarvingVariation removeVariation(BlockState state) { return remove(is(state), null); }
    @Override public ICarvingVariation removeVariation(BlockState state, String name) { return remove(is(state), name); }
    @Override public ICarvingVariation removeVariation(ItemStack stack) { return remove(is(stack), null); }
    @Override public ICarvingVariation removeVariation(ItemStack stack, String name) { return remove(is(stack), name); }

    /** The name is turned into its tag id first, so a name with no valid id fails here. */
    @Override public void registerOre(String oreName, String groupName) { tag(oreName); setOreName(group(groupName), oreName); }
    @Override public void setVariationSound(String groupName, SoundEvent sound) { group(groupName).setSound(sound); }
    @Override public void setOreName(ICarvingGroup group, String oreName) { group.setOreName(oreName); }
}
