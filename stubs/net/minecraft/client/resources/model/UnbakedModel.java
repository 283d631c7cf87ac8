/* Stand-in for Minecraft's UnbakedModel. */
package net.minecraft.client.resources.model;

import net.minecraft.client.resources.model.geometry.UnbakedGeometry;

public interface UnbakedModel {
    UnbakedGeometry geometry();
}
