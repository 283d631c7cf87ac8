/* Stand-in for the texture library's AbstractTexture. */
package team.chisel.ctm.client.texture.render;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import team.chisel.ctm.api.texture.ICTMTexture;
import team.chisel.ctm.api.texture.ITextureContext;
import team.chisel.ctm.api.texture.ITextureType;
import team.chisel.ctm.api.util.TextureInfo;
import team.chisel.ctm.client.util.Quad;

public abstract class AbstractTexture<T extends ITextureType> implements ICTMTexture<T> {
    protected final T type;
    protected final TextureInfo info;
    protected final TextureAtlasSprite[] sprites;

    protected AbstractTexture(T type, TextureInfo info) { this.type = type; this.info = info; this.sprites = info.sprites(); }
    @Override public Layer getLayer() { return info.layer(); }
    protected Quad makeQuad(BakedQuad quad, ITextureContext ctx) { return new Quad(quad); }
}
