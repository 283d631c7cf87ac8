/* Stand-in for Minecraft's ResourceManagerRegistryLoadTask: a mixin target only. */
package net.minecraft.resources;

public class ResourceManagerRegistryLoadTask {
}
