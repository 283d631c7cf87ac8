/* Stand-in for the texture library's texture. */
package team.chisel.ctm.api.texture;

import java.util.List;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.resources.model.geometry.BakedQuad;

public interface ICTMTexture<T extends ITextureType> {
    Layer getLayer();
    List<BakedQuad> transformQuad(BakedQuad quad, ITextureContext ctx, int quadIdx);

    record Layer(ChunkSectionLayer getRenderType) {}
}
