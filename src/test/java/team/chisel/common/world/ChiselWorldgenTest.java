package team.chisel.common.world;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import team.chisel.common.config.Configurations;
import team.chisel.common.init.RegistrarChisel;

class ChiselWorldgenTest {
    static Launcher launcher;
    Level level;

    @BeforeAll static void start() { launcher = Launcher.start(false); }

    @SuppressWarnings("unchecked")
    static void set(String key, Object value) { ((ForgeConfigSpec.ConfigValue<Object>) Configurations.VALUES.get(key)).set(value); }

    /** A chunk area of stone up to y 64 with one lava block at y 5. */
    @BeforeEach void chunk() {
        level = new Level(Level.OVERWORLD, false);
        for (BlockPos pos : BlockPos.betweenClosed(0, 0, 0, 23, 64, 23)) level.setBlock(pos.immutable(), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
        level.setBlock(new BlockPos(10, 5, 10), Blocks.LAVA.defaultBlockState(), Block.UPDATE_CLIENTS);
    }

    Map<Integer, Long> count(String variant) {
        Block block = RegistrarChisel.VARIANT_BLOCKS.get(variant).get();
        return level.states.entrySet().stream().filter(e -> e.getValue().is(block))
                .collect(java.util.stream.Collectors.groupingBy(e -> e.getKey().getY() > 32 ? 1 : 0, java.util.stream.Collectors.counting()));
    }

    /** Places the shipped placed feature, as the biome modifier hands it to the world. */
    boolean place() {
        return BuiltInRegistries.registry(Registries.PLACED_FEATURE).getValue(Identifier.parse("chisel:stone")).place(level, null, RandomSource.create(7), BlockPos.ZERO);
    }

    @Test void specialGenCoatsLavaWithBasaltAndScattersVeinsAbove() {
        assertTrue(place());
        assertTrue(level.getBlockState(new BlockPos(11, 5, 10)).is(RegistrarChisel.VARIANT_BLOCKS.get("basalt_raw").get()));
        assertTrue(level.getBlockState(new BlockPos(10, 3, 10)).is(RegistrarChisel.VARIANT_BLOCKS.get("basalt_raw").get()));
        assertTrue(level.getBlockState(new BlockPos(10, 2, 10)).is(Blocks.STONE));
        // A 5x5 ring around the lava (the lava itself kept) and two blocks below it.
        assertEquals(Map.of(0, 24L + 2), count("basalt_raw"));
        assertTrue(count("marble_raw").get(1) > 0 && !count("marble_raw").containsKey(0));
        assertTrue(count("limestone_raw").get(1) > 0 && !count("limestone_raw").containsKey(0));
    }

    @Test void withoutSpecialGenBasaltComesAsLowVeinsAndDisabledStonesStayOut() {
        set("worldgen.basalt.specialGen", false);
        set("features.marble", false);
        set("worldgen.limestoneAmount", 0);
        try {
            assertTrue(place());
            assertTrue(count("basalt_raw").get(0) > 0 && !count("basalt_raw").containsKey(1));
            assertEquals(Map.of(), count("marble_raw"));
            assertEquals(Map.of(), count("limestone_raw"));
        } finally {
            set("worldgen.basalt.specialGen", true);
            set("features.marble", true);
            set("worldgen.limestoneAmount", 8);
        }
    }

    @Test void shippedFilesDecodeAndTheModifierAddsTheFeatureOnlyInTheAddPhase() throws Exception {
        Holder<PlacedFeature> placed = BuiltInRegistries.registry(Registries.PLACED_FEATURE).wrapAsHolder(
                BuiltInRegistries.registry(Registries.PLACED_FEATURE).getValue(Identifier.parse("chisel:stone")));
        assertSame(ChiselWorldgen.STONE.get(), placed.value().feature().value().feature().codec());
        var json = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream("/data/chisel/forge/biome_modifier/stone.json")));
        var modifier = (ChiselWorldgen.GenerationModifier) BiomeModifier.DIRECT_CODEC.parse(RegistryAccess.BUILTIN.createSerializationContext(JsonOps.INSTANCE), json).getOrThrow();
        assertSame(placed.value(), modifier.feature().value());
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            var builder = new ModifiableBiomeInfo.BiomeInfo.Builder();
            modifier.modify(null, phase, builder);
            assertEquals(phase == BiomeModifier.Phase.ADD ? List.of(GenerationStep.Decoration.UNDERGROUND_ORES) : List.of(),
                    List.copyOf(builder.generationSettings().features.keySet()));
        }
    }
}
