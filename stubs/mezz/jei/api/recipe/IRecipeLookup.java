/* Stand-in for JEI's IRecipeLookup: recipes of one type, limited to some foci. */
package mezz.jei.api.recipe;

import java.util.Collection;
import java.util.stream.Stream;

public interface IRecipeLookup<R> {
    IRecipeLookup<R> limitFocus(Collection<? extends IFocus<?>> foci);
    Stream<R> get();
}
