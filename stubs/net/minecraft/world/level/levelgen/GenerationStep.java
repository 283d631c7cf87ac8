/* Stand-in for Minecraft's GenerationStep: the feature decoration steps. */
package net.minecraft.world.level.levelgen;

public final class GenerationStep {
    public enum Decoration { RAW_GENERATION, LAKES, UNDERGROUND_ORES, UNDERGROUND_DECORATION, VEGETAL_DECORATION }
}
