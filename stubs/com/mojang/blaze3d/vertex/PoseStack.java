/* Stand-in for blaze3d's PoseStack. */
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;
import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;

public class PoseStack {
    /**
     * Keeps bare matrices; Minecraft's PoseStack also tracks normal matrices.
     */
    private final Deque<Matrix4f> stack = new ArrayDeque<>(java.util.List.of(new Matrix4f()));
    public Matrix4f last() { return stack.peek(); }
    public void pushPose() { stack.push(new Matrix4f(last())); }
    public void popPose() { stack.pop(); }
    public void translate(float x, float y, float z) { last().translate(x, y, z); }
    public void rotateDegrees(Axis axis, float degrees) { last().rotate((float) Math.toRadians(degrees), axis.x(), axis.y(), axis.z()); }
}
