/* Stand-in for Minecraft's ModelManager: also its own block state model set. */
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;

public class ModelManager {
    public final Map<BlockState, BlockStateModel> models = new HashMap<>();
    public ModelManager getBlockStateModelSet() { return this; }
    public BlockStateModel get(BlockState state) { return models.getOrDefault(state, (random, parts, data) -> {}); }
}
