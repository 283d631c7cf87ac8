/* Stand-in for Mojang's Axis. */
package com.mojang.math;

public record Axis(float x, float y, float z) {
    public static final Axis XP = new Axis(1, 0, 0), YP = new Axis(0, 1, 0);
}
