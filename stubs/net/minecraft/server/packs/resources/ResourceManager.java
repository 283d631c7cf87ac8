/* Stand-in for Minecraft's ResourceManager: data packs (used as a key only). */
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
