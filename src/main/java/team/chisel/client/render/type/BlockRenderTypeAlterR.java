/*
 * The texture library's render type named "AR". It makes ChiselTextureAlterR textures and gives
 * each block a BlockRenderContextAlterR at its position shifted by the registered texture offsets,
 * so an offset moves the chosen quarters along with it.
 */
package team.chisel.client.render.type;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;

import team.chisel.client.render.ctx.BlockRenderContextAlterR;
import team.chisel.client.render.texture.ChiselTextureAlterR;
import team.chisel.ctm.api.texture.ICTMTexture;
import team.chisel.ctm.api.texture.ITextureType;
import team.chisel.ctm.api.util.TextureInfo;
import team.chisel.ctm.client.texture.ctx.OffsetProviderRegistry;

public class BlockRenderTypeAlterR implements ITextureType {

    @Override
    public ChiselTextureAlterR makeTexture(TextureInfo info) {
        return new ChiselTextureAlterR(this, info);
    }

    @Override
    public BlockRenderContextAlterR getBlockRenderContext(BlockAndTintGetter world, BlockPos pos, ICTMTexture<?> tex) {
        BlockPos offset = OffsetProviderRegistry.INSTANCE.getOffset(world, pos);
        return new BlockRenderContextAlterR(pos.offset(offset.getX(), offset.getY(), offset.getZ()), (ChiselTextureAlterR) tex);
    }

    @Override
    public BlockRenderContextAlterR getContextFromData(long data) {
        return BlockRenderContextAlterR.fromData(data);
    }
}
