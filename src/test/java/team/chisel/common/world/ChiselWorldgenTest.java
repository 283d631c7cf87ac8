package team.chisel.common.world;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import team.chisel.common.config.Configurations;
import team.chisel.common.init.RegistrarChisel;

class ChiselWorldgenTest {
    static ServerLevel level;

    @BeforeAll static void start() { level = Launcher.start(false).server.overworld(); }

    @SuppressWarnings("unchecked")
    static void set(String key, Object value) { ((ForgeConfigSpec.ConfigValue<Object>) Configurations.VALUES.get(key)).set(value); }

    /** Counts the blocks of a variant at y 32 and below (key 0) and above it (key 1). */
    Map<Integer, Long> count(String variant) {
        Block block = RegistrarChisel.VARIANT_BLOCKS.get(variant).get();
        return level.states.entrySet().stream().filter(e -> e.getValue().is(block))
                .collect(java.util.stream.Collectors.groupingBy(e -> e.getKey().getY() > 32 ? 1 : 0, java.util.stream.Collectors.counting()));
    }

    @Test void decoratedChunkGetsBasaltAroundLavaAndVeinsAbove() {
        // The toml's features.marble entry is read at each placement; the second round has it false.
        for (boolean marble : new boolean[] {true, false}) {
            set("features.marble", marble);
            // The chunk's terrain: stone up to y 64 with one lava block at y 5.
            level.states.clear();
            for (BlockPos pos : BlockPos.betweenClosed(0, 0, 0, 15, 64, 15)) level.setBlock(pos.immutable(), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.setBlock(new BlockPos(10, 5, 10), Blocks.LAVA.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.decorate(new ChunkPos(0, 0));
            // A 5x5 ring around the lava (the lava itself kept) and two blocks below it.
            assertEquals(Map.of(0, 24L + 2), count("basalt_raw"));
            assertTrue(count("limestone_raw").get(1) > 0 && !count("limestone_raw").containsKey(0));
            assertEquals(marble, count("marble_raw").containsKey(1));
            assertFalse(count("marble_raw").containsKey(0));
        }
    }
}
