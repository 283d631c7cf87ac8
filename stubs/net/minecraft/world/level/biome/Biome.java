/* Stand-in for Minecraft's Biome: a type only. */
package net.minecraft.world.level.biome;

public class Biome {
}
