/* Stand-in for Minecraft's Biome: only its generation settings, as the biome modifiers build them. */
package net.minecraft.world.level.biome;

import net.minecraftforge.common.world.ModifiableBiomeInfo;

public class Biome {
    public final ModifiableBiomeInfo.BiomeInfo.Builder settings = new ModifiableBiomeInfo.BiomeInfo.Builder();
}
