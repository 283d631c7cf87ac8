/* Stand-in for Minecraft's IceBlock: a translucent block hiding faces it shares with itself. */
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;

public class IceBlock extends Block {
    public IceBlock(Properties properties) { super(properties); }

    @Override
    protected boolean skipRendering(BlockState state, BlockState adjacent, Direction side) { return adjacent.is(this) || super.skipRendering(state, adjacent, side); }
}
