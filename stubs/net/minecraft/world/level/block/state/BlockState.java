/* Stand-in for Minecraft's BlockState: a block with property values, one instance each. */
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.util.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.*;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition definition;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition definition) {
        this.block = block;
        this.values = values;
        this.definition = definition;
    }

    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    /**
     * This is true only for Blocks.AIR here, while Minecraft also counts cave air and void air as
     * air.
     */
    public boolean isAir() { return block == Blocks.AIR; }
    public FluidState getFluidState() { return block.getFluidState(this); }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set " + property.getName() + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> copy = new HashMap<>(values);
        copy.put(property, value);
        return definition.state(copy);
    }

    public boolean skipRendering(BlockState adjacent, Direction side) { return block.skipRendering(this, adjacent, side); }
    public long getSeed(BlockPos pos) { return Mth.getSeed(pos); }
    public int getLightDampening() { return block.getLightDampening(this); }
    public int getLightEmission() { return block.properties().lightEmission.applyAsInt(this); }
    public boolean isSignalSource() { return block.isSignalSource(this); }
    public int getSignal(BlockGetter level, BlockPos pos, Direction direction) { return block.getSignal(this, level, pos, direction); }
    public boolean canSurvive(LevelReader level, BlockPos pos) { return block.canSurvive(this, level, pos); }
    public boolean isSuffocating(BlockGetter level, BlockPos pos) { return block.properties().isSuffocating.test(this, level, pos); }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) { return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit); }
}
