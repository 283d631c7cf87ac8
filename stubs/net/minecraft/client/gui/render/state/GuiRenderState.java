/* Stand-in for Minecraft's GuiRenderState: queued pictures. */
package net.minecraft.client.gui.render.state;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.state.gui.pip.PictureInPictureRenderState;

public class GuiRenderState {
    public final List<PictureInPictureRenderState> pictures = new ArrayList<>();
    /**
     * Only appends to pictures here, with no layering.
     */
    public void addPicturesInPictureState(PictureInPictureRenderState state) { pictures.add(state); }
}
