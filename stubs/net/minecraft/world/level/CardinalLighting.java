/* Stand-in for Minecraft's CardinalLighting: face shading of a level. */
package net.minecraft.world.level;

public class CardinalLighting {
    public static final CardinalLighting DEFAULT = new CardinalLighting();
}
