/*
 * Adds JEI recipes for an item that has none of its own by borrowing recipes from the other items
 * the Chisel registry can carve it into. When JEI asks for recipes producing a focused item stack,
 * the plugin gathers that item's chisel alternates. It returns crafting, smelting or information
 * recipes for those alternates, but only when the original has none of that type. The runtime must
 * be supplied through runtime before any lookup returns anything. A per-thread flag stops the
 * plugin's own recipe-manager queries from recursing back into it.
 */
package team.chisel.common.integration.jei;

import java.util.LinkedHashSet;
import java.util.List;

import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.recipe.IFocus;
import mezz.jei.api.recipe.IRecipeManager;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.advanced.IRecipeManagerPlugin;
import mezz.jei.api.recipe.types.IRecipeType;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.world.item.ItemStack;

import team.chisel.common.carving.Carving;

public final class ChiselRecipeRegistryPlugin implements IRecipeManagerPlugin {
    private static final List<IRecipeType<?>> POSSIBLE = List.of(RecipeTypes.CRAFTING, RecipeTypes.SMELTING, RecipeTypes.INFORMATION);
    // Guards against re-entering this plugin through our own recipe lookups.
    private final ThreadLocal<Boolean> querying = ThreadLocal.withInitial(() -> false);
    /**
     * Set once JEI is running; both query methods copy it to a local first, so a concurrent change
     * cannot split one query.
     */
    private volatile IJeiRuntime runtime;

    public void runtime(IJeiRuntime runtime) { this.runtime = runtime; }

    /**
     * Only output foci are handled. The result is every item chiselable from the focused stack
     * except the stack itself, matched by same item and components.
     */
    private <V> List<ItemStack> alternates(IFocus<V> focus) {
        if (focus.getRole() != RecipeIngredientRole.OUTPUT) return List.of();
        return focus.checkedCast(VanillaTypes.ITEM_STACK).map(typed ->
                Carving.chisel.getItemsForChiseling(typed.getTypedValue().getIngredient()).stream()
                        .filter(stack -> !ItemStack.isSameItemSameComponents(stack, typed.getTypedValue().getIngredient()))
                        .toList()
        ).orElse(List.of());
    }

    /**
     * Returns an empty list when the original focus already has recipes of this type. Otherwise it
     * merges alternate recipes into a LinkedHashSet, which drops recipes shared by several
     * alternates while keeping first-seen order.
     */
    private <T, V> List<T> lookup(IRecipeType<T> type, IFocus<V> original, List<ItemStack> alternates, IJeiRuntime runtime) {
        IRecipeManager manager = runtime.getRecipeManager();
        // Only fall back to chisel alternates when the original focus has no recipes of its own.
        if (manager.createRecipeLookup(type).limitFocus(List.of(original)).get().findAny().isPresent()) return List.of();
        LinkedHashSet<T> result = new LinkedHashSet<>();
        for (ItemStack alternate : alternates) {
            IFocus<ItemStack> alternateFocus = runtime.getJeiHelpers().getFocusFactory().createFocus(original.getRole(), VanillaTypes.ITEM_STACK, alternate);
            manager.createRecipeLookup(type).limitFocus(List.of(alternateFocus)).get().forEach(result::add);
        }
        return List.copyOf(result);
    }

    @Override
    public <V> List<IRecipeType<?>> getRecipeTypes(IFocus<V> focus) {
        IJeiRuntime active = runtime;
        if (active == null || querying.get()) return List.of();
        List<ItemStack> alternates = alternates(focus);
        if (alternates.isEmpty()) return List.of();
        querying.set(true);
        // remove in finally clears the flag even if a lookup throws, so later queries on this
        // thread are not blocked.
        try { return POSSIBLE.stream().filter(type -> !lookup(type, focus, alternates, active).isEmpty()).toList(); }
        finally { querying.remove(); }
    }

    @Override
    public <T, V> List<T> getRecipes(IRecipeType<T> recipeType, IFocus<V> focus) {
        IJeiRuntime active = runtime;
        if (active == null || querying.get() || !POSSIBLE.contains(recipeType)) return List.of();
        List<ItemStack> alternates = alternates(focus);
        if (alternates.isEmpty()) return List.of();
        querying.set(true);
        try { return lookup(recipeType, focus, alternates, active); }
        finally { querying.remove(); }
    }

    /**
     * Focus-free queries get nothing, since alternates only exist relative to a focused item.
     */
    @Override public <T> List<T> getRecipes(IRecipeType<T> recipeType) { return List.of(); }
}
