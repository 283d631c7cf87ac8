/* Stand-in for Minecraft's PlacedFeature: a configured feature (placement not read). */
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.feature.*;

public record PlacedFeature(Holder<ConfiguredFeature> feature) {
    public static final Codec<PlacedFeature> DIRECT_CODEC = ConfiguredFeature.CODEC.fieldOf("feature").xmap(PlacedFeature::new, PlacedFeature::feature).codec();
    public static final Codec<Holder<PlacedFeature>> CODEC = BuiltInRegistries.registry(Registries.PLACED_FEATURE).holderByNameCodec();

    /**
     * This places once at the origin, and unlike Minecraft it neither reads nor applies placement
     * modifiers.
     */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return feature.value().place(level, generator, random, origin);
    }
}
