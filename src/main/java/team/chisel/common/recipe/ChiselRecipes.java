/*
 * Holds two deferred registers in the chisel namespace, one for recipe condition codecs and one
 * for recipe serializers. The RegistryObject fields resolve only after their register has been
 * attached to an event bus and registration has run, so get() must not be called earlier.
 */
package team.chisel.common.recipe;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registers Chisel's recipe conditions and recipe serializers. */
public final class ChiselRecipes {
    /**
     * Entries here are registered as condition types, so JSON names them chisel:config and
     * chisel:tag_output_present.
     */
    public static final DeferredRegister<MapCodec<? extends ICondition>> CONDITIONS =
            DeferredRegister.create(ForgeRegistries.Keys.CONDITION_SERIALIZERS, "chisel");
    public static final RegistryObject<MapCodec<ConfigCondition>> CONFIG = CONDITIONS.register("config", () -> ConfigCondition.CODEC);
    public static final RegistryObject<MapCodec<TagOutputPresentCondition>> OUTPUT_PRESENT = CONDITIONS.register("tag_output_present", () -> TagOutputPresentCondition.CODEC);

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "chisel");
    /**
     * Both serializers are typed over ShapedRecipe, so each pairs a ShapedRecipe map codec with a
     * matching stream codec.
     */
    public static final RegistryObject<RecipeSerializer<ShapedRecipe>> CONFIGURED =
            SERIALIZERS.register("configured_shaped", () -> new RecipeSerializer<>(
                    ConfiguredShapedRecipe.MAP_CODEC, ConfiguredShapedRecipe.STREAM_CODEC));
    public static final RegistryObject<RecipeSerializer<ShapedRecipe>> UNCRAFT =
            SERIALIZERS.register("ore_uncraft", () -> new RecipeSerializer<>(
                    TagUncraftRecipe.MAP_CODEC, TagUncraftRecipe.STREAM_CODEC));

    private ChiselRecipes() {}
}
