/* Stand-in for the texture library's Quad: remaps UVs. */
package team.chisel.ctm.client.util;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import team.chisel.ctm.api.texture.ISubmap;

public class Quad {
    private record Submap(float x, float y, float width, float height) implements ISubmap {}

    public static final ISubmap TOP_LEFT = new Submap(0, 0, .5f, .5f), TOP_RIGHT = new Submap(.5f, 0, .5f, .5f),
            BOTTOM_LEFT = new Submap(0, .5f, .5f, .5f), BOTTOM_RIGHT = new Submap(.5f, .5f, .5f, .5f);

    private final BakedQuad quad;
    private final long[] uvs;

    public Quad(BakedQuad quad) {
        this.quad = quad;
        this.uvs = new long[] {quad.packedUV0(), quad.packedUV1(), quad.packedUV2(), quad.packedUV3()};
    }

    public static long pack(float u, float v) { return (long) Float.floatToRawIntBits(u) << 32 | Float.floatToRawIntBits(v) & 0xFFFFFFFFL; }
    public static float u(long uv) { return Float.intBitsToFloat((int) (uv >> 32)); }
    public static float v(long uv) { return Float.intBitsToFloat((int) uv); }

    public Quad transformUVs(TextureAtlasSprite s, ISubmap sub) {
        for (int i = 0; i < 4; i++) {
            float fu = (u(uvs[i]) - s.u0) / (s.u1 - s.u0), fv = (v(uvs[i]) - s.v0) / (s.v1 - s.v0);
            uvs[i] = pack(s.u0 + (sub.x() + fu * sub.width()) * (s.u1 - s.u0), s.v0 + (sub.y() + fv * sub.height()) * (s.v1 - s.v0));
        }
        return this;
    }

    public BakedQuad rebake() {
        return new BakedQuad(quad.position0(), quad.position1(), quad.position2(), quad.position3(),
                uvs[0], uvs[1], uvs[2], uvs[3], quad.direction(), quad.materialInfo());
    }
}
