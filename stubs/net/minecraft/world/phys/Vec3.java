/* Stand-in for Minecraft's Vec3: a point or vector in the world. */
package net.minecraft.world.phys;

public class Vec3 {
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 multiply(double fx, double fy, double fz) { return new Vec3(x * fx, y * fy, z * fz); }
    /**
     * This uses ==, so NaN coordinates never match, while Minecraft compares with Double.compare.
     */
    @Override
    public boolean equals(Object o) { return o instanceof Vec3 v && v.x == x && v.y == y && v.z == z; }
    @Override
    public int hashCode() { return java.util.Objects.hash(x, y, z); }
    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
