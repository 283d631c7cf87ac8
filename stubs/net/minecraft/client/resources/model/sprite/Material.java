/* Stand-in for Minecraft's Material. */
package net.minecraft.client.resources.model.sprite;

public class Material {
    public static class Baked {}
}
