/* Stand-in for Minecraft's BlockEntityRenderer. */
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity, S extends BlockEntityRenderState> {
    S createRenderState();
    /**
     * Stores one fixed light value, where Minecraft reads the light at the block entity's
     * position.
     */
    default void extractRenderState(T entity, S state, float partialTick, Vec3 camera, ModelFeatureRenderer.CrumblingOverlay overlay) { state.lightCoords = 15728880; }
    void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera);
}
