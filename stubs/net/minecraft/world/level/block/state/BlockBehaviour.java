/* Stand-in for Minecraft's BlockBehaviour: a block's properties and its overridable hooks. */
package net.minecraft.world.level.block.state;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    public Properties properties() { return properties; }
    protected boolean skipRendering(BlockState state, BlockState adjacent, Direction side) { return false; }
    /**
     * This is simplified: an occluding block gives 15 and any other gives 0, while Minecraft gives
     * 15 only for solid-render states and 1 for other states that stop skylight.
     */
    protected int getLightDampening(BlockState state) { return properties.canOcclude ? 15 : 0; }
    protected boolean isSignalSource(BlockState state) { return false; }
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return 0; }
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    protected FluidState getFluidState(BlockState state) { return Fluid.EMPTY.defaultFluidState(); }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }

    public static class Properties {
        public ResourceKey<Block> id;
        public float destroyTime, explosionResistance, friction = 0.6F;
        public SoundType soundType = SoundType.STONE;
        public MapColor mapColor = MapColor.NONE;
        public ToIntFunction<BlockState> lightEmission = state -> 0;
        /**
         * Every state suffocates by default here, while Minecraft's default needs a full-block
         * collision shape that blocks motion.
         */
        public StatePredicate isSuffocating = (state, level, pos) -> true;
        public boolean requiresCorrectToolForDrops, canOcclude = true, ignitedByLava, isRandomlyTicking;

        public static Properties of() { return new Properties(); }
        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }
        public Properties strength(float destroyTime, float explosionResistance) { this.destroyTime = destroyTime; this.explosionResistance = explosionResistance; return this; }
        public Properties sound(SoundType soundType) { this.soundType = soundType; return this; }
        public Properties mapColor(MapColor mapColor) { this.mapColor = mapColor; return this; }
        public Properties friction(float friction) { this.friction = friction; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties ignitedByLava() { ignitedByLava = true; return this; }
        public Properties randomTicks() { isRandomlyTicking = true; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) { this.lightEmission = lightEmission; return this; }
        public Properties isSuffocating(StatePredicate isSuffocating) { this.isSuffocating = isSuffocating; return this; }
    }

    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }
}
