/* Stand-in for Minecraft's ModelDiscovery. */
package net.minecraft.client.resources.model;

public class ModelDiscovery {
    public record ModelWrapper(UnbakedModel wrapped) {}
}
