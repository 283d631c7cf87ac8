/* Stand-in for Minecraft's LevelLightEngine: a type only. */
package net.minecraft.world.level.lighting;

public class LevelLightEngine {
}
