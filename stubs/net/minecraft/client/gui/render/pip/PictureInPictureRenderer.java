/* Stand-in for Minecraft's PictureInPictureRenderer. */
package net.minecraft.client.gui.render.pip;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

/**
 * In this stub, render only forwards to renderToTexture, whereas Minecraft's renderer draws into
 * its own texture and then blits it.
 */
public abstract class PictureInPictureRenderer<T extends PictureInPictureRenderState> {
    public abstract Class<T> getRenderStateClass();
    protected abstract float getTranslateY(int height, int guiScale);
    protected abstract String getTextureLabel();
    protected abstract void renderToTexture(T state, PoseStack pose, SubmitNodeCollector collector);
    public void render(T state, PoseStack pose, SubmitNodeCollector collector) { renderToTexture(state, pose, collector); }
}
