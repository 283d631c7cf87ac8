/* Stand-in for the texture library's texture type, and the types by name. */
package team.chisel.ctm.api.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import team.chisel.ctm.api.util.TextureInfo;

public interface ITextureType {
    Map<String, ITextureType> TYPES = new ConcurrentHashMap<>();
    ICTMTexture<?> makeTexture(TextureInfo info);
    ITextureContext getBlockRenderContext(BlockAndTintGetter level, BlockPos pos, ICTMTexture<?> texture);
    ITextureContext getContextFromData(long data);
}
