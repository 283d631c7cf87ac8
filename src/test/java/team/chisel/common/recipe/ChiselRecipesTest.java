/*
 * Checks the shipped recipe files against what the server loads, and how config values and load
 * conditions change them. The recipe files are scanned once into a shared map. Config values are
 * changed through the shared Configurations map and take effect when resources reload. Single
 * files are also decoded directly with ops built from the built-in registries. The last test asks
 * the running JEI which crafting recipes make a given stack.
 */
package team.chisel.common.recipe;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.Launcher;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.Jei;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import team.chisel.common.config.Configurations;
import team.chisel.common.init.RegistrarChisel;

class ChiselRecipesTest {
    static Launcher launcher;
    /**
     * Scanned once for the class and keyed by id, such as chisel:factory_dots; file() hands out
     * deep copies, so a test's edits never reach this map.
     */
    static final Map<Identifier, JsonElement> FILES = RecipeManager.scan("recipe");

    @BeforeAll static void start() { launcher = Launcher.start(true); }

    @SuppressWarnings("unchecked")
    static void set(String key, Object value) { ((ForgeConfigSpec.ConfigValue<Object>) Configurations.VALUES.get(key)).set(value); }
    static JsonElement file(String name) { return FILES.get(Identifier.parse("chisel:" + name)).deepCopy(); }
    static Item item(String id) { return RegistrarChisel.VARIANT_ITEMS.get(id).get(); }

    /**
     * Gives null for an id the manager doesn't hold, which the feature test relies on.
     */
    static Recipe<?> recipe(String name) { return launcher.server.getRecipeManager().recipes.get(Identifier.parse("chisel:" + name)); }
    /**
     * Ops from the built-in registries only, for decoding single files outside a server load.
     */
    static RegistryOps<JsonElement> ops() { return RegistryAccess.BUILTIN.createSerializationContext(JsonOps.INSTANCE); }

    @Test void serverStartHoldsEveryShippedRecipeUnderItsRegisteredSerializer() {
        // All seven files load under their own ids, each under the serializer its type names, with
        // no errors.
        assertEquals(7, FILES.size());
        assertEquals(FILES.keySet(), launcher.server.getRecipeManager().recipes.keySet());
        FILES.forEach((id, json) -> assertEquals(json.getAsJsonObject().get("type").getAsString(),
                BuiltInRegistries.registry(Registries.RECIPE_SERIALIZER).getKey(launcher.server.getRecipeManager().recipes.get(id).getSerializer()).toString(), id.toString()));
        assertEquals(Map.of(), launcher.server.getRecipeManager().errors);
        // The woven mixins hand the pending ingot_iron tag to the uncraft recipe while it decodes.
        TagUncraftRecipe uncraft = (TagUncraftRecipe) recipe("iron_uncraft");
        // iron_plates satisfies the uncraft ingredient, and the result is 9 iron ingots.
        assertTrue(uncraft.ingredient.test(new ItemStack(item("iron_plates"))));
        ItemStack result = uncraft.getResultItem();
        assertTrue(result.is(Items.IRON_INGOT));
        assertEquals(9, result.getCount());
    }

    @Test void configuredRecipeCountFollowsTheConfigAndOnlyTheAuthoredKey() {
        set("general.amountYouGetFromFactoryBlockCrafting", 8);
        // The new count of 8 shows only after resources reload.
        launcher.server.reloadResources();
        assertEquals(8, recipe("factory_dots").getResultItem().getCount());
        JsonObject other = file("factory_dots").getAsJsonObject();
        // Pointing count_config at another key, here worldgen.marbleAmount, makes decoding throw.
        other.addProperty("count_config", "worldgen.marbleAmount");
        assertThrows(RuntimeException.class, () -> RecipeManager.decode(other, ops()));
    }

    @Test void reloadDropsTheChiselRecipeWhileItsFeatureIsOff() {
        set("features.chiselIron", false);
        // With the feature off, a reload drops chisel_iron while iron_uncraft stays; the finally
        // block turns it back on so other tests keep the recipe.
        try {
            launcher.server.reloadResources();
            assertNull(recipe("chisel_iron"));
            assertNotNull(recipe("iron_uncraft"));
        } finally { set("features.chiselIron", true); }
        launcher.server.reloadResources();
        assertNotNull(recipe("chisel_iron"));
    }

    @Test void uncraftNeedsThePendingTagItsOutputComesFrom() throws Exception {
        // Ops without the pending tags: the condition fails, and without it the recipe can't decode.
        var condition = new TagOutputPresentCondition(TagKey.create(Registries.ITEM, Identifier.parse("chisel:legacy_ore/ingot_iron")));
        assertFalse(condition.test(null, ops()));
        // With its conditions kept, the file decodes to an empty Optional, so the recipe is
        // skipped; without them, decoding throws.
        assertEquals(Optional.empty(), RecipeManager.decode(file("iron_uncraft"), ops()));
        JsonObject unconditioned = file("iron_uncraft").getAsJsonObject();
        unconditioned.remove("forge:conditions");
        assertThrows(RuntimeException.class, () -> RecipeManager.decode(unconditioned, ops()));
    }

    @Test void jeiShowsAGroupMatesRecipeOnlyForAVariantWithoutItsOwn() {
        var recipe = launcher.server.getRecipeManager().recipes.get(Identifier.parse("chisel:factory_dots"));
        // factory_tiles has no recipe of its own, so JEI shows the factory_dots recipe for it; a
        // stick gets none.
        assertEquals(List.of(recipe), crafting(new ItemStack(item("factory_tiles"))));
        assertEquals(List.of(), crafting(new ItemStack(Items.STICK)));
    }

    /** Asks the runtime JEI started on the client's join for the crafting recipes making the stack. */
    static List<?> crafting(ItemStack output) {
        // The focus asks for recipes whose output matches the stack.
        var focus = Jei.runtime.getJeiHelpers().getFocusFactory().createFocus(RecipeIngredientRole.OUTPUT, VanillaTypes.ITEM_STACK, output);
        return Jei.runtime.getRecipeManager().createRecipeLookup(RecipeTypes.CRAFTING).limitFocus(List.of(focus)).get().toList();
    }
}
