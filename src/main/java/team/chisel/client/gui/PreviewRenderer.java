/*
 * Draws a `PreviewRenderState` into an off-screen picture-in-picture texture. It sets item-style
 * 3D lighting and rotates by `rotX`, then `rotY`. It then shifts by a fixed centering offset and
 * submits each cell's prepared model at its block position.
 */
package team.chisel.client.gui;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.OverlayTexture;

public class PreviewRenderer extends PictureInPictureRenderer<PreviewRenderState>
{

    @Override
    protected float getTranslateY(int height, int guiScale)
    {
        // Translating by half the height centres the preview vertically in its area.
        return height / 2f;
    }

    @Override
    public Class<PreviewRenderState> getRenderStateClass()
    {
        return PreviewRenderState.class;
    }

    @Override
    protected String getTextureLabel()
    {
        return "Chisel Hi-Tech CTM preview";
    }

    @Override
    protected void renderToTexture(PreviewRenderState state, PoseStack poseStack, SubmitNodeCollector collector)
    {
        Minecraft.getInstance().gameRenderer.lighting().setupFor(Lighting.Entry.ITEMS_3D);

        poseStack.rotateDegrees(Axis.XP, state.rotX());
        poseStack.rotateDegrees(Axis.YP, state.rotY());
        // This offset must stay equal to the one in `fitScale`, or the fitted scale no longer
        // matches what is drawn.
        poseStack.translate(-1.5F, -2.5F, -0.5F);

        for (PreviewRenderState.Cell cell : state.cells())
        {
            // Push and pop around each cell keep the per-cell translations from accumulating.
            poseStack.pushPose();
            poseStack.translate(cell.pos().getX(), cell.pos().getY(), cell.pos().getZ());
            cell.model().submit(poseStack, collector, 15728880, OverlayTexture.NO_OVERLAY, 0);
            poseStack.popPose();
        }
    }

}
