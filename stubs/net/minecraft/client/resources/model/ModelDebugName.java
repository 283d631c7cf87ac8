/* Stand-in for Minecraft's ModelDebugName. */
package net.minecraft.client.resources.model;

public interface ModelDebugName {}
