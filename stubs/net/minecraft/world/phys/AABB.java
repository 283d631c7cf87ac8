/* Stand-in for Minecraft's AABB: an axis-aligned box. */
package net.minecraft.world.phys;

import net.minecraft.core.*;

/**
 * Keeps the corners as given, unlike Minecraft's AABB, which orders each axis so min is the
 * smaller value.
 */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB(BlockPos pos) { this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1); }
    public AABB inflate(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }
}
