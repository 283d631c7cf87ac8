/*
 * Registers one worldgen feature type and one biome-modifier serializer, both under the chisel
 * namespace and the name stone. A biome modifier decoded from data names a placed feature and,
 * during the add phase, appends it to the underground-ores step of each biome it applies to. The
 * feature reads configuration on every placement. It either coats lava near the bottom of the area
 * with basalt or scatters basalt veins, and then always scatters limestone and marble veins. Each
 * stone is resolved from the catalog to a registered block state, and a stone that is disabled,
 * unresolved or given zero veins is skipped.
 */
package team.chisel.common.world;

import com.mojang.serialization.MapCodec;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import team.chisel.common.config.Configurations;
import team.chisel.common.init.Catalog;
import team.chisel.common.init.RegistrarChisel;

public final class ChiselWorldgen {

    public static final DeferredRegister<MapCodec<? extends Feature>> FEATURES = DeferredRegister.create(Registries.FEATURE_TYPE, "chisel");
    /**
     * The supplier hands back the record's own codec, so the registry entry and
     * StoneGeneration.CODEC are the same object.
     */
    public static final RegistryObject<MapCodec<StoneGeneration>> STONE = FEATURES.register("stone", () -> StoneGeneration.CODEC);

    public static final DeferredRegister<MapCodec<? extends BiomeModifier>> MODIFIERS = DeferredRegister.create(ForgeRegistries.BIOME_MODIFIER_SERIALIZERS, "chisel");
    public static final RegistryObject<MapCodec<GenerationModifier>> MODIFIER = MODIFIERS.register("stone", () -> GenerationModifier.CODEC);

    public record GenerationModifier(Holder<PlacedFeature> feature) implements BiomeModifier {

        /**
         * Reads and writes a single field named feature holding the placed feature; xmap wraps it
         * into the record and unwraps it back.
         */
        public static final MapCodec<GenerationModifier> CODEC = PlacedFeature.CODEC.fieldOf("feature").<GenerationModifier>xmap(GenerationModifier::new, GenerationModifier::feature);

        @Override
        public void modify(Holder<Biome> biome, BiomeModifier.Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            // Only the add phase changes the builder; calls in every other phase leave the biome
            // untouched.
            if(phase == BiomeModifier.Phase.ADD) {
                builder.generationSettings().addFeature(GenerationStep.Decoration.UNDERGROUND_ORES, this.feature);
            }
        }

        @Override
        public MapCodec<? extends BiomeModifier> codec() {
            return CODEC;
        }
        
    }

    public record StoneGeneration() implements Feature {

        /**
         * The feature carries no configuration, so the unit codec encodes nothing and always
         * decodes to this one instance.
         */
        public static final MapCodec<StoneGeneration> CODEC = MapCodec.unit(new StoneGeneration());

        @Override
        public MapCodec<? extends Feature> codec() {
            return CODEC;
        }

        /**
         * Picks the first catalog variant whose feature matches, whose legacy id is chisel: plus
         * the lowercased name plus 2, and whose legacy metadata is 7; for MARBLE that id is
         * chisel:marble2. orElseThrow fails with NoSuchElementException when nothing matches,
         * while a match with no registered block yields null, which callers treat as skip.
         */
        private static BlockState raw(String feature) {
            Catalog.Variant variant = Catalog.ALL.stream()
                    .filter((entry) -> entry.feature().equals(feature))
                    .filter((entry) -> entry.legacy_block_id().equals("chisel:" + feature.toLowerCase(Locale.ROOT) + '2'))
                    .filter((entry) -> entry.legacy_metadata() == 7)
                    .findFirst().orElseThrow();
            var block = RegistrarChisel.VARIANT_BLOCKS.get(variant.id());
            return block == null ? null : block.get().defaultBlockState();
        }

        /**
         * Places count ore veins, with count read from the config key, each at a random column
         * inside the chunk holding position; the ore replaces only plain stone, and the result is
         * true if any single vein placed blocks.
         */
        private static boolean veins(String feature, String config, int min, int max, WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos position) {
            if(!Configurations.feature(feature)) {
                return false;
            }
            var state = raw(feature);
            if(state == null) {
                return false;
            }
            int count = Configurations.integer(config);
            if(count == 0) {
                return false;
            }
            var ore = new OreFeature(new BlockMatchTest(Blocks.STONE), state, count);
            boolean any = false;
            // Masking off the low four bits rounds down to the chunk corner, also for negatives: x
            // 37 gives 32, x -5 gives -16.
            int x0 = position.getX() & ~0xF;
            int z0 = position.getZ() & ~0xF;
            for(int index = 0; index < count; ++index) {
                int x = x0 + random.nextInt(16);
                // The +1 shifts the range to min+1 through max, so 32 and 64 yield heights 33 to
                // 64.
                int y = min + random.nextInt(max - min) + 1;
                int z = z0 + random.nextInt(16);
                // Using |= keeps any earlier success while still placing every vein.
                any |= ore.place(level, generator, random, new BlockPos(x, y, z));
            }
            return any;
        }

        /**
         * For every lava block in the scanned box, replaces stone within rx blocks horizontally on
         * the same level and up to ry blocks straight down; true if any block changed.
         */
        private static boolean basalt(WorldGenLevel level, BlockPos position) {
            if(!Configurations.feature("BASALT")) {
                return false;
            }
            var state = raw("BASALT");
            if(state == null) {
                return false;
            }
            // The box starts eight blocks past the chunk corner, so for a chunk starting at x 32
            // it covers x 40 to 55.
            int x0 = (position.getX() & ~0xF) + 8;
            int z0 = (position.getZ() & ~0xF) + 8;
            int rx = Configurations.integer("worldgen.basalt.sideThickness");
            int ry = Configurations.integer("worldgen.basalt.bottomThickness");
            boolean any = false;
            // Surround low lava with basalt: a horizontal ring and a column below
            for(var cursor : BlockPos.betweenClosed(x0, 0, z0, x0 + 15, 11, z0 + 15)) {
                if(level.getBlockState(cursor).getFluidState().is(FluidTags.LAVA)) {
                    // betweenClosed hands out one reused mutable position, so a fixed copy is
                    // taken before offsets are computed from it.
                    var lava = cursor.immutable();
                    for(var side : BlockPos.betweenClosed(lava.offset(-rx, 0, -rx), lava.offset(rx, 0, rx))) {
                        if(level.getBlockState(side).is(Blocks.STONE)) {
                            // UPDATE_CLIENTS sends the change to clients without triggering
                            // neighbour updates.
                            level.setBlock(side, state, Block.UPDATE_CLIENTS);
                            any = true;
                        }
                    }
                    for(int index = 1; index <= ry; ++index) {
                        var below = lava.below(index);
                        if(level.getBlockState(below).is(Blocks.STONE)) {
                            level.setBlock(below, state, Block.UPDATE_CLIENTS);
                            any = true;
                        }
                    }
                }
            }
            return any;
        }

        @Override
        public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos position) {
            // The non-short-circuit | runs all three stones even after an earlier one reports
            // success; specialGen chooses between basalt coating and basalt veins at heights 1 to
            // 32.
            return (Configurations.bool("worldgen.basalt.specialGen") ? basalt(level, position) : veins("BASALT", "worldgen.basalt.veinAmount", 0, 32, level, generator, random, position))
                    | veins("LIMESTONE", "worldgen.limestoneAmount", 32, 64, level, generator, random, position)
                    | veins("MARBLE", "worldgen.marbleAmount", 32, 64, level, generator, random, position);
        }

    }

    /**
     * Holds only static registries and nested types, so it is never instantiated.
     */
    private ChiselWorldgen() {
    }
    
}
