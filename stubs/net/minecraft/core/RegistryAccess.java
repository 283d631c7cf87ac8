/* Stand-in for Minecraft's RegistryAccess: the game's registries (the global ones). */
package net.minecraft.core;

import net.minecraft.resources.RegistryOps;

public interface RegistryAccess extends RegistryOps.RegistryInfoLookup {
    RegistryAccess BUILTIN = new RegistryAccess() {};
}
