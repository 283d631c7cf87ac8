/* Stand-in for Minecraft's ConfiguredFeature: a feature decoded from data by its type. */
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.*;

/**
 * There is no separate config here, so the feature carries its own settings.
 */
public record ConfiguredFeature(Feature feature) {
    public static final Codec<ConfiguredFeature> DIRECT_CODEC = BuiltInRegistries.FEATURE.byNameCodec().<Feature>dispatch("type", Feature::codec, codec -> codec).xmap(ConfiguredFeature::new, ConfiguredFeature::feature);
    public static final Codec<Holder<ConfiguredFeature>> CODEC = BuiltInRegistries.registry(Registries.CONFIGURED_FEATURE).holderByNameCodec();

    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        return feature.place(level, generator, random, origin);
    }
}
