/* Stand-in for Minecraft's BlockStateModel. */
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public interface BlockStateModel {
    void collectParts(RandomSource random, List<BlockStateModelPart> parts, ModelData data);
    default ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData data) { return data; }
}
