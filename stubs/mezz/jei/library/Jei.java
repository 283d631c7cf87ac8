/* Stand-in for the JEI mod: finds the @JeiPlugin classes of the loaded mods, runs them and answers lookups over the server's crafting recipes and the plugins' recipes. */
package mezz.jei.library;

import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import mezz.jei.api.*;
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
    public static Jei runtime;
    public final List<IRecipeManagerPlugin> plugins = new ArrayList<>();
    private final MinecraftServer server;

    private Jei(MinecraftServer server) { this.server = server; }

    /** Started by the client joining a world: scans each mod's class folder (the one holding its META-INF/mods.toml) for @JeiPlugin classes. */
    public static void start(MinecraftServer server) {
        List<IModPlugin> mods = new ArrayList<>();
        try {
            for (var toml : Collections.list(Jei.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (var files = Files.walk(root)) {
                    for (Path f : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                        // Like the loader's scan data, the class bytes name the annotation before the class is loaded.
                        if (!new String(Files.readAllBytes(f), "ISO-8859-1").contains("Lmezz/jei/api/JeiPlugin;")) continue;
                        String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
                        Class<?> type = Class.forName(name.substring(0, name.length() - 6));
                        if (type.isAnnotationPresent(JeiPlugin.class)) mods.add((IModPlugin) type.getConstructor().newInstance());
                    }
                }
            }
        } catch (Exception e) { throw new IllegalStateException("JEI plugin discovery failed", e); }
        Jei jei = new Jei(server);
        // Only registerAdvanced and then onRuntimeAvailable are called on each plugin here, while
        // JEI first runs its other registration phases, such as categories and recipes.
        mods.forEach(mod -> mod.registerAdvanced(jei.plugins::add));
        mods.forEach(mod -> mod.onRuntimeAvailable(jei));
        runtime = jei;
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
        // Only an output focus on an item stack matches a server recipe here, while JEI also
        // matches input foci.
        return focus.getRole() == RecipeIngredientRole.OUTPUT && focus.checkedCast(VanillaTypes.ITEM_STACK).map(f -> recipe.getResultItem().is(f.getTypedValue().getIngredient().getItem())).orElse(false);
    }

    private record Lookup<R>(Jei jei, IRecipeType<R> type, List<IFocus<?>> foci) implements IRecipeLookup<R> {
        @Override public IRecipeLookup<R> limitFocus(Collection<? extends IFocus<?>> foci) { return new Lookup<>(jei, type, List.copyOf(foci)); }
        @SuppressWarnings("unchecked")
        @Override public Stream<R> get() {
            List<R> out = new ArrayList<>();
            // Server recipes are added only for the crafting type, so a smelting lookup returns
            // only plugin recipes, while JEI also lists furnace recipes.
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
