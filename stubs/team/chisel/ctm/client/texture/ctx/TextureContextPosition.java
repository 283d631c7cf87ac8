/* Stand-in for the texture library's position context. */
package team.chisel.ctm.client.texture.ctx;

import net.minecraft.core.BlockPos;
import team.chisel.ctm.api.texture.ITextureContext;

public class TextureContextPosition implements ITextureContext {
    protected final BlockPos position;
    public TextureContextPosition(BlockPos position) { this.position = position; }
    @Override public long getCompressedData() { return 0; }
}
