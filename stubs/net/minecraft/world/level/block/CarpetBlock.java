/* Stand-in for Minecraft's CarpetBlock: a thin block that needs a block below it. */
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class CarpetBlock extends Block {
    public CarpetBlock(Properties properties) { super(properties); }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return !level.getBlockState(pos.below()).isAir(); }
}
