/* Stand-in for Minecraft's Gizmos: recorded into the open collection. */
package net.minecraft.gizmos;

import java.util.List;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Gizmos {
    private static List<Object> open;

    public record Cuboid(AABB box, GizmoStyle style) {}
    public record Line(Vec3 from, Vec3 to, int argb, float width) {}
    public record Rect(Vec3 a, Vec3 b, Vec3 c, Vec3 d, GizmoStyle style) {}

    private static Object add(Object gizmo) { if (open != null) open.add(gizmo); return gizmo; }
    public static Object cuboid(AABB box, GizmoStyle style) { return add(new Cuboid(box, style)); }
    public static Object line(Vec3 from, Vec3 to, int argb, float width) { return add(new Line(from, to, argb, width)); }
    public static Object rect(Vec3 a, Vec3 b, Vec3 c, Vec3 d, GizmoStyle style) { return add(new Rect(a, b, c, d, style)); }

    public static class TemporaryCollection implements AutoCloseable {
        private final List<Object> previous = open;
        public TemporaryCollection(List<Object> target) { open = target; }
        @Override public void close() { open = previous; }
    }
}
