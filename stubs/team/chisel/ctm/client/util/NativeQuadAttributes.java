/* Stand-in for the texture library's NativeQuadAttributes. */
package team.chisel.ctm.client.util;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.client.resources.model.geometry.BakedQuad;

public class NativeQuadAttributes {
    public static final Map<BakedQuad, Object> ATTRIBUTES = Collections.synchronizedMap(new IdentityHashMap<>());
    public static void copy(BakedQuad from, BakedQuad to) { if (ATTRIBUTES.containsKey(from)) ATTRIBUTES.put(to, ATTRIBUTES.get(from)); }
}
