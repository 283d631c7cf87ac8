/* Stand-in for Mojang's Quadrant. */
package com.mojang.math;

import org.joml.Matrix4f;

public enum Quadrant {
    R0, R90, R180, R270;

    public static Quadrant parseJson(int angle) {
        if (angle % 90 != 0) throw new IllegalArgumentException("Invalid rotation " + angle);
        return values()[Math.floorMod(angle / 90, 4)];
    }

    public static OctahedralGroup fromXYAngles(Quadrant x, Quadrant y) { return new OctahedralGroup(new Matrix4f().rotateY(-y.ordinal() * (float) Math.PI / 2).rotateX(-x.ordinal() * (float) Math.PI / 2)); }
}
