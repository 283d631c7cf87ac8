/* Stand-in for JEI's RecipeTypes: the vanilla recipe categories. */
package mezz.jei.api.constants;

import mezz.jei.api.recipe.types.IRecipeType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.CraftingRecipe;

public final class RecipeTypes {
    public static final IRecipeType<CraftingRecipe> CRAFTING = () -> Identifier.withDefaultNamespace("crafting");
    /**
     * Typed Object here; JEI gives these two their own recipe classes.
     */
    public static final IRecipeType<Object> SMELTING = () -> Identifier.withDefaultNamespace("smelting");
    public static final IRecipeType<Object> INFORMATION = () -> Identifier.fromNamespaceAndPath("jei", "information");
}
