/*
 * Textures a block face with one quarter of a single sprite, where the render context picks the
 * quarter. Each incoming quad yields exactly one rebaked quad.
 */
package team.chisel.client.render.texture;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.resources.model.geometry.BakedQuad;

import team.chisel.client.render.ctx.BlockRenderContextAlterR;
import team.chisel.client.render.type.BlockRenderTypeAlterR;
import team.chisel.ctm.api.texture.ISubmap;
import team.chisel.ctm.api.texture.ITextureContext;
import team.chisel.ctm.api.util.TextureInfo;
import team.chisel.ctm.client.texture.render.AbstractTexture;
import team.chisel.ctm.client.util.Quad;

public class ChiselTextureAlterR extends AbstractTexture<BlockRenderTypeAlterR> {
	
	public ChiselTextureAlterR(BlockRenderTypeAlterR type, TextureInfo texInfo) {
		super(type, texInfo);
	}
	
	@Override
	public List<BakedQuad> transformQuad(BakedQuad quad, ITextureContext ctx, int quadIdx) {
		ISubmap submap;
		// A null context (for example item rendering) selects index 0. Any value outside 0..3 also
		// falls through to the top-left quarter through the shared default label.
		switch (ctx == null ? 0 : ((BlockRenderContextAlterR) ctx).getTexture()) {
			default:
			case 0: submap = Quad.TOP_LEFT; break;
			case 1: submap = Quad.TOP_RIGHT; break;
			case 2: submap = Quad.BOTTOM_LEFT; break;
			case 3: submap = Quad.BOTTOM_RIGHT; break;
		}
		// This remaps the quad's UVs onto the chosen quarter of the first sprite. For example,
		// index 3 makes the face show only the bottom-right quarter of sprites[0].
		return Collections.singletonList(makeQuad(quad, ctx).transformUVs(sprites[0], submap).rebake());
	}
}
