/* Stand-in for Forge's ForgeRegistries: keys of the registries Forge adds. */
package net.minecraftforge.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.world.BiomeModifier;

public final class ForgeRegistries {
    public static final ResourceKey<Registry<MapCodec<? extends BiomeModifier>>> BIOME_MODIFIER_SERIALIZERS = ResourceKey.createRegistryKey(Identifier.parse("forge:biome_modifier_serializers"));

    public static final class Keys {
        public static final ResourceKey<Registry<MapCodec<? extends ICondition>>> CONDITION_SERIALIZERS = ResourceKey.createRegistryKey(Identifier.parse("forge:condition_codecs"));
    }
}
