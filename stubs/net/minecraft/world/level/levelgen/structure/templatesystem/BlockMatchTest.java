/* Stand-in for Minecraft's BlockMatchTest: matches the states of one block. */
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.util.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockMatchTest extends RuleTest {
    private final Block block;

    public BlockMatchTest(Block block) { this.block = block; }

    @Override
    public boolean test(BlockState state, RandomSource random) { return state.is(block); }
}
