/* Stand-in for JEI's IFocus: an ingredient looked up in a role. */
package mezz.jei.api.recipe;

import java.util.Optional;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.ingredients.ITypedIngredient;

public interface IFocus<V> {
    RecipeIngredientRole getRole();
    ITypedIngredient<V> getTypedValue();
    <T> Optional<IFocus<T>> checkedCast(IIngredientType<T> type);
}
