/* Stand-in for JEI's IRecipeType: a recipe category's id. */
package mezz.jei.api.recipe.types;

import net.minecraft.resources.Identifier;

public interface IRecipeType<T> {
    Identifier getUid();
}
