/* Stand-in for Forge's BiomeGenerationSettingsBuilder: records the placed features added per step, in step order. */
package net.minecraftforge.common.world;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettingsBuilder {
    public final Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features = new EnumMap<>(GenerationStep.Decoration.class);

    public void addFeature(GenerationStep.Decoration step, Holder<PlacedFeature> feature) { features.computeIfAbsent(step, s -> new ArrayList<>()).add(feature); }
}
