/* Stand-in for JEI's RecipeIngredientRole: where an ingredient sits in a recipe. */
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { INPUT, OUTPUT, CATALYST }
