/* Stand-in for Minecraft's RegistryAccess: the game's registries (the global ones). */
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILTIN = new RegistryAccess() {};
}
