/* Stand-in for Minecraft's ColorResolver: a biome tint. */
package net.minecraft.world.level;

import net.minecraft.world.level.biome.*;

public interface ColorResolver {
    int getColor(Biome biome, double x, double z);
}
