/* Stand-in for Minecraft's BlockModelRenderState. */
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import org.joml.Matrix4f;

public class BlockModelRenderState {
    public final List<BlockStateModelPart> parts = new ArrayList<>();
    public int blockLightCoords;

    public List<BlockStateModelPart> setupModel(Matrix4f pose, boolean translucent) { parts.clear(); return parts; }

    /**
     * Only records this state; light, overlay and outline are dropped.
     */
    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outline) { collector.submitted.add(this); }
}
