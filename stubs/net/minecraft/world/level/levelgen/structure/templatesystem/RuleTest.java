/* Stand-in for Minecraft's RuleTest: which block states a feature may replace. */
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.util.*;
import net.minecraft.world.level.block.state.*;

public abstract class RuleTest {
    public abstract boolean test(BlockState state, RandomSource random);
}
