/* Stand-in for Minecraft's BuiltInRegistries: one global registry per key. */
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class BuiltInRegistries {
    private static final Map<Identifier, MappedRegistry<?>> ALL = new HashMap<>();
    public static final Registry<Block> BLOCK = registry(Registries.BLOCK);
    public static final Registry<Item> ITEM = registry(Registries.ITEM);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = registry(Registries.RECIPE_SERIALIZER);
    public static final Registry<MapCodec<? extends Feature>> FEATURE = registry(Registries.FEATURE_TYPE);

    /**
     * Any key gets a registry made on first use, unlike Minecraft's fixed set of built-in
     * registries.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> MappedRegistry<T> registry(ResourceKey<? extends Registry<T>> key) { return (MappedRegistry<T>) ALL.computeIfAbsent(key.identifier(), id -> new MappedRegistry<>(key)); }
    private BuiltInRegistries() {}
}
