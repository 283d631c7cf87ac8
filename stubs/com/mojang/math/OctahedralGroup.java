/* Stand-in for Mojang's OctahedralGroup: a grid rotation matrix. */
package com.mojang.math;

import net.minecraft.core.Direction;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Wraps any matrix; Minecraft's OctahedralGroup is an enum of 48.
 */
public record OctahedralGroup(Matrix4f matrix) {
    public Direction rotate(Direction d) {
        Vector3f v = matrix.transformDirection(new Vector3f(d.getStepX(), d.getStepY(), d.getStepZ()));
        for (Direction r : Direction.values()) if (r.getStepX() == Math.round(v.x) && r.getStepY() == Math.round(v.y) && r.getStepZ() == Math.round(v.z)) return r;
        throw new IllegalStateException();
    }
}
