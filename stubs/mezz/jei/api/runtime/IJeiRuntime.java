/* Stand-in for JEI's IJeiRuntime: the running recipe manager and helpers. */
package mezz.jei.api.runtime;

import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IRecipeManager;

public interface IJeiRuntime {
    IRecipeManager getRecipeManager();
    IJeiHelpers getJeiHelpers();
}
