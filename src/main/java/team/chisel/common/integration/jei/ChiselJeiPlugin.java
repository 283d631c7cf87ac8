/*
 * JEI entry point. It registers the chisel recipe manager plugin, which borrows recipes from an
 * item's carving alternates, and hands that plugin the runtime once JEI has one.
 */
package team.chisel.common.integration.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IAdvancedRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.Identifier;

@JeiPlugin
public final class ChiselJeiPlugin implements IModPlugin {
    private final ChiselRecipeRegistryPlugin plugin = new ChiselRecipeRegistryPlugin();

    @Override public Identifier getPluginUid() { return Identifier.fromNamespaceAndPath("chisel", "jei"); }
    @Override public void registerAdvanced(IAdvancedRegistration registration) { registration.addRecipeManagerPlugin(plugin); }
    @Override public void onRuntimeAvailable(IJeiRuntime runtime) { plugin.runtime(runtime); }
}
