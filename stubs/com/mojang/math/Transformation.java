/* Stand-in for Mojang's Transformation. */
package com.mojang.math;

import org.joml.Matrix4f;

public record Transformation(Matrix4f matrix) {
    public static final Transformation IDENTITY = new Transformation(new Matrix4f());
    public Transformation compose(Transformation other) { return new Transformation(new Matrix4f(matrix).mul(other.matrix)); }
}
