/* Stand-in for Minecraft's OreFeature: replaces matching blocks in a small blob on one layer. */
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

public record OreFeature(RuleTest target, BlockState state, int size) {
    /**
     * Unlike vanilla's ellipsoid vein, the tries land only in the 3x3 square on the origin's
     * layer.
     */
    public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        boolean any = false;
        BlockPos pos = origin;
        for (int i = 0; i < size; i++) {
            if (target.test(level.getBlockState(pos), random)) any |= level.setBlock(pos, state, Block.UPDATE_CLIENTS);
            pos = origin.offset(random.nextInt(3) - 1, 0, random.nextInt(3) - 1);
        }
        return any;
    }
}
