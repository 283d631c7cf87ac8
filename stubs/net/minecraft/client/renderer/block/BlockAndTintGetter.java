/* Stand-in for Minecraft's BlockAndTintGetter. */
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;

public interface BlockAndTintGetter {
    BlockState getBlockState(BlockPos pos);
    FluidState getFluidState(BlockPos pos);
    BlockEntity getBlockEntity(BlockPos pos);
    int getHeight();
    int getMinY();
    CardinalLighting cardinalLighting();
    LevelLightEngine getLightEngine();
    /**
     * Abstract here; Minecraft gives getBrightness and getRawBrightness defaults through the light
     * engine.
     */
    int getBrightness(LightLayer layer, BlockPos pos);
    int getRawBrightness(BlockPos pos, int darkening);
    int getBlockTint(BlockPos pos, ColorResolver resolver);
}
