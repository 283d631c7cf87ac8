package team.chisel.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

import team.chisel.common.block.TileAutoChisel;

/**
 * Renders the auto chisel's source item as a ground-style item model inside the block. Each frame,
 * extractRenderState fills a State with the item and base block-entity data, and submit then draws
 * that captured state.
 */
public class RenderAutoChisel implements BlockEntityRenderer<TileAutoChisel, RenderAutoChisel.State> {
    private final ItemModelResolver resolver;

    public static final class State extends BlockEntityRenderState {
        /**
         * Reused across frames; extractRenderState refills it before each submit.
         */
        final ItemStackRenderState item = new ItemStackRenderState();
    }

    public RenderAutoChisel(BlockEntityRendererProvider.Context context) {
        this.resolver = context.itemModelResolver();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(TileAutoChisel entity, State state, float partialTick, Vec3 cameraPosition, ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
        // Fills the inherited render-state fields, including the lightCoords that submit later
        // passes to the item.
        BlockEntityRenderer.super.extractRenderState(entity, state, partialTick, cameraPosition, crumblingOverlay);
        // The seed is the block position's hash, so any seeded variation in the item model stays
        // stable for a given machine.
        this.resolver.updateForTopItem(state.item, entity.getSource(), ItemDisplayContext.GROUND, entity.getLevel(), null, entity.getBlockPos().hashCode());
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        // The push and pop keep the translation local to this item.
        pose.pushPose();
        // Centres the item horizontally and lifts it 0.625 of a block above the block's base.
        pose.translate(0.5F, 0.625F, 0.5F);
        state.item.submit(pose, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
        pose.popPose();
    }
}
