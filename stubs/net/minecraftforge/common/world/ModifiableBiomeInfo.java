/* Stand-in for Forge's ModifiableBiomeInfo: only the builder a biome modifier writes into. */
package net.minecraftforge.common.world;

public class ModifiableBiomeInfo {
    public static class BiomeInfo {
        public static class Builder {
            private final BiomeGenerationSettingsBuilder generationSettings = new BiomeGenerationSettingsBuilder();
            public BiomeGenerationSettingsBuilder generationSettings() { return generationSettings; }
        }
    }
}
