/* Stand-in for JEI's IModPlugin: a mod's plugin, told of registration and of the running runtime. */
package mezz.jei.api;

import mezz.jei.api.registration.IAdvancedRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.Identifier;

public interface IModPlugin {
    Identifier getPluginUid();
    default void registerAdvanced(IAdvancedRegistration registration) {}
    default void onRuntimeAvailable(IJeiRuntime runtime) {}
}
