package team.chisel.common.recipe;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.packs.resources.ResourceManager;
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
    static final Map<Identifier, JsonElement> FILES = RecipeManager.scan("recipe");

    @BeforeAll static void start() { launcher = Launcher.start(true); }

    @SuppressWarnings("unchecked")
    static void set(String key, Object value) { ((ForgeConfigSpec.ConfigValue<Object>) Configurations.VALUES.get(key)).set(value); }
    static JsonElement file(String name) { return FILES.get(Identifier.parse("chisel:" + name)).deepCopy(); }
    static Item item(String id) { return RegistrarChisel.VARIANT_ITEMS.get(id).get(); }

    /** Does what the two mixins do on a reload: capture the pending item tags, then attach them to the decoding ops. */
    static RegistryOps<JsonElement> reload(Item... ingotIron) {
        ResourceManager resources = new ResourceManager() {};
        var tag = TagKey.create(Registries.ITEM, Identifier.parse("chisel:legacy_ore/ingot_iron"));
        List<Registry.PendingTags<?>> pending = List.of(new Registry.PendingTags<>(Registries.ITEM, Map.of(tag, List.of(ingotIron).stream().map(Holder::direct).toList())));
        PendingTagContext.capture(resources, pending);
        return PendingTagContext.attach(resources, RegistryAccess.BUILTIN.createSerializationContext(JsonOps.INSTANCE));
    }

    @Test void everyShippedRecipeDecodesThroughItsRegisteredSerializer() {
        var ops = reload(Items.IRON_INGOT);
        assertEquals(7, FILES.size());
        FILES.forEach((id, json) -> {
            Recipe<?> recipe = RecipeManager.decode(json, ops).orElseThrow();
            assertEquals(json.getAsJsonObject().get("type").getAsString(),
                    BuiltInRegistries.registry(Registries.RECIPE_SERIALIZER).getKey(recipe.getSerializer()).toString(), id.toString());
        });
        // Without the mixins' snapshot the server drops the uncraft recipe and keeps the rest.
        assertEquals(6, launcher.server.getRecipeManager().recipes.size());
        assertEquals(Map.of(), launcher.server.getRecipeManager().errors);
    }

    @Test void configuredRecipeCountFollowsTheConfigAndOnlyTheAuthoredKey() {
        set("general.amountYouGetFromFactoryBlockCrafting", 8);
        var ops = reload();
        assertEquals(8, RecipeManager.decode(file("factory_dots"), ops).orElseThrow().getResultItem().getCount());
        JsonObject other = file("factory_dots").getAsJsonObject();
        other.addProperty("count_config", "worldgen.marbleAmount");
        assertThrows(RuntimeException.class, () -> RecipeManager.decode(other, ops));
    }

    @Test void chiselRecipeIsDroppedWhileItsFeatureIsOff() {
        var ops = reload();
        assertTrue(RecipeManager.decode(file("chisel_iron"), ops).isPresent());
        set("features.chiselIron", false);
        try { assertEquals(Optional.empty(), RecipeManager.decode(file("chisel_iron"), ops)); }
        finally { set("features.chiselIron", true); }
    }

    @Test void uncraftOutputComesFromThePendingTag() throws Exception {
        ItemStack result = RecipeManager.decode(file("iron_uncraft"), reload(Items.IRON_INGOT)).orElseThrow().getResultItem();
        assertTrue(result.is(Items.IRON_INGOT));
        assertEquals(9, result.getCount());
        var empty = reload();
        var condition = new TagOutputPresentCondition(TagKey.create(Registries.ITEM, Identifier.parse("chisel:legacy_ore/ingot_iron")));
        assertFalse(condition.test(null, empty));
        assertTrue(condition.test(null, reload(Items.IRON_INGOT)));
        assertEquals(Optional.empty(), RecipeManager.decode(file("iron_uncraft"), empty));
        JsonObject unconditioned = file("iron_uncraft").getAsJsonObject();
        unconditioned.remove("forge:conditions");
        assertThrows(RuntimeException.class, () -> RecipeManager.decode(unconditioned, empty));
        // The host runs the two mixins reload() stands for only as the mixin config lists them.
        String mixins = new String(getClass().getResourceAsStream("/chisel.mixins.json").readAllBytes());
        assertTrue(mixins.contains("common.mixin.ChiselPendingTagsMixin") && mixins.contains("common.mixin.ChiselRegistryOpsMixin"));
    }

    @Test void jeiShowsAGroupMatesRecipeOnlyForAVariantWithoutItsOwn() {
        var recipe = launcher.server.getRecipeManager().recipes.get(Identifier.parse("chisel:factory_dots"));
        assertEquals(List.of(recipe), crafting(new ItemStack(item("factory_tiles"))));
        assertEquals(List.of(), crafting(new ItemStack(Items.STICK)));
    }

    /** Asks the runtime JEI started on the client's join for the crafting recipes making the stack. */
    static List<?> crafting(ItemStack output) {
        var focus = Jei.runtime.getJeiHelpers().getFocusFactory().createFocus(RecipeIngredientRole.OUTPUT, VanillaTypes.ITEM_STACK, output);
        return Jei.runtime.getRecipeManager().createRecipeLookup(RecipeTypes.CRAFTING).limitFocus(List.of(focus)).get().toList();
    }
}
