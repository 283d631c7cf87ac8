/* Stand-in for Minecraft's GizmoStyle. */
package net.minecraft.gizmos;

public record GizmoStyle(int stroke, float width, int fill) {
    public static GizmoStyle stroke(int argb, float width) { return new GizmoStyle(argb, width, 0); }
    public static GizmoStyle fill(int argb) { return new GizmoStyle(0, 0, argb); }
}
