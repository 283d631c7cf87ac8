/* Stand-in for the texture library's NativeCtmMaterials: per-quad side tables. */
package team.chisel.ctm.client.model;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import team.chisel.ctm.api.texture.ICTMTexture;

public class NativeCtmMaterials {
    private static final Map<BakedQuad, ICTMTexture<?>> TEXTURES = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Map<BakedQuad, TextureAtlasSprite> SPRITES = Collections.synchronizedMap(new IdentityHashMap<>());
    public static ICTMTexture<?> texture(BakedQuad quad) { return TEXTURES.get(quad); }
    public static void override(BakedQuad quad, ICTMTexture<?> texture) { TEXTURES.put(quad, texture); }
    public static TextureAtlasSprite sprite(BakedQuad quad) { return SPRITES.get(quad); }
    public static void overrideSprite(BakedQuad quad, TextureAtlasSprite sprite) { SPRITES.put(quad, sprite); }
}
