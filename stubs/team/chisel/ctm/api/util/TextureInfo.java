/* Stand-in for the texture library's TextureInfo: sprites and layer. */
package team.chisel.ctm.api.util;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import team.chisel.ctm.api.texture.ICTMTexture;

public record TextureInfo(TextureAtlasSprite[] sprites, ICTMTexture.Layer layer) {}
