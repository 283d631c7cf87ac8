/*
 * Recipe condition that passes only when a named config feature is on. If a catalog variant has
 * that feature, its required mods must also be loaded and its parent features on. If key is set,
 * that boolean config value must equal expected. In JSON, key defaults to empty and expected to
 * true.
 */
package team.chisel.common.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.fml.ModList;

import team.chisel.common.config.Configurations;
import team.chisel.common.init.Catalog;

public record ConfigCondition(String feature, String key, boolean expected) implements ICondition {
    public static final MapCodec<ConfigCondition> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.STRING.fieldOf("feature").forGetter(ConfigCondition::feature),
            Codec.STRING.optionalFieldOf("key", "").forGetter(ConfigCondition::key),
            Codec.BOOL.optionalFieldOf("expected", true).forGetter(ConfigCondition::expected)
    ).apply(instance, ConfigCondition::new));

    @Override
    public boolean test(IContext context, DynamicOps<?> ops) {
        if (!Configurations.feature(feature)) return false;
        // Only the first matching variant is checked; when no variant matches, the mod and
        // parent-feature checks are skipped.
        List<Catalog.Variant> variants = Catalog.ALL.stream().filter(variant -> variant.feature().equals(feature)).toList();
        if (!variants.isEmpty()) {
            Catalog.Variant variant = variants.getFirst();
            if (!variant.required_mods().stream().allMatch(ModList.get()::isLoaded)) return false;
            if (!variant.parent_features().stream().allMatch(Configurations::feature)) return false;
        }
        // An empty key skips the boolean check. With key "x" and expected false, the condition
        // passes only when config x is false.
        return key.isEmpty() || Configurations.bool(key) == expected;
    }
    @Override public MapCodec<? extends ICondition> codec() { return CODEC; }
}
