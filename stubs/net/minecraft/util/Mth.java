/* Stand-in for Minecraft's Mth: math helpers. */
package net.minecraft.util;

import net.minecraft.core.BlockPos;

public final class Mth {
    /**
     * Seeds differ from Minecraft's formula.
     */
    public static long getSeed(BlockPos pos) { long h = pos.getX() * 0x9E3779B97F4A7C15L ^ pos.getY() * 0xC2B2AE3D27D4EB4FL ^ pos.getZ() * 0x165667B19E3779F9L; return h ^ h >>> 29; }
    private Mth() {}
}
