/* Stand-in for the JEI mod: runs the plugins and answers lookups over the server's crafting recipes and the plugins' recipes. */
package mezz.jei.library;

import java.util.*;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.constants.*;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.*;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.advanced.IRecipeManagerPlugin;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.*;

public final class Jei implements IJeiRuntime, IJeiHelpers, IFocusFactory, IRecipeManager {
    public final List<IRecipeManagerPlugin> plugins = new ArrayList<>();
    private final MinecraftServer server;

    private Jei(MinecraftServer server) { this.server = server; }

    public static Jei start(List<? extends IModPlugin> mods, MinecraftServer server) {
        Jei jei = new Jei(server);
        mods.forEach(mod -> mod.registerAdvanced(jei.plugins::add));
        mods.forEach(mod -> mod.onRuntimeAvailable(jei));
        return jei;
    }

    @Override public IRecipeManager getRecipeManager() { return this; }
    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public IFocusFactory getFocusFactory() { return this; }
    @Override public <V> IFocus<V> createFocus(RecipeIngredientRole role, IIngredientType<V> type, V ingredient) { return new Focus<>(role, type, ingredient); }
    @Override public <R> IRecipeLookup<R> createRecipeLookup(IRecipeType<R> type) { return new Lookup<>(this, type, List.of()); }

    private record Focus<V>(RecipeIngredientRole getRole, IIngredientType<V> getType, V getIngredient) implements IFocus<V>, ITypedIngredient<V> {
        @Override public ITypedIngredient<V> getTypedValue() { return this; }
        @SuppressWarnings("unchecked")
        @Override public <T> Optional<IFocus<T>> checkedCast(IIngredientType<T> type) { return type == getType ? Optional.of((IFocus<T>) this) : Optional.empty(); }
    }

    private static boolean matches(Recipe<?> recipe, IFocus<?> focus) {
        return focus.getRole() == RecipeIngredientRole.OUTPUT && focus.checkedCast(VanillaTypes.ITEM_STACK).map(f -> recipe.getResultItem().is(f.getTypedValue().getIngredient().getItem())).orElse(false);
    }

    private record Lookup<R>(Jei jei, IRecipeType<R> type, List<IFocus<?>> foci) implements IRecipeLookup<R> {
        @Override public IRecipeLookup<R> limitFocus(Collection<? extends IFocus<?>> foci) { return new Lookup<>(jei, type, List.copyOf(foci)); }
        @SuppressWarnings("unchecked")
        @Override public Stream<R> get() {
            List<R> out = new ArrayList<>();
            if (type == RecipeTypes.CRAFTING) for (Recipe<?> r : jei.server.getRecipeManager().getRecipes())
                if (r instanceof CraftingRecipe && (foci.isEmpty() || foci.stream().anyMatch(f -> matches(r, f)))) out.add((R) r);
            for (IRecipeManagerPlugin plugin : jei.plugins) {
                if (foci.isEmpty()) out.addAll(plugin.getRecipes(type));
                else for (IFocus<?> focus : foci) out.addAll(plugin.getRecipes(type, focus));
            }
            return out.stream().distinct();
        }
    }
}
