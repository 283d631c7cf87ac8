/* Stand-in for Minecraft's TextureSlots. */
package net.minecraft.client.resources.model.sprite;

public class TextureSlots {}
