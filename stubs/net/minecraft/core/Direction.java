/* Stand-in for Minecraft's Direction: the six block faces. */
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }
    public AxisDirection getAxisDirection() { return x + y + z > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE; }
    public static Direction getApproximateNearest(double x, double y, double z) {
        Direction best = NORTH;
        for (Direction d : values()) if (d.x * x + d.y * y + d.z * z > best.x * x + best.y * y + best.z * z) best = d;
        return best;
    }

    public enum Axis { X, Y, Z }
    public enum AxisDirection { POSITIVE, NEGATIVE }
}
