/* Stand-in for Minecraft's ResolvedModel. */
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.dispatch.ModelState;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.client.resources.model.sprite.TextureSlots;

public interface ResolvedModel {
    QuadCollection bakeTopGeometry(TextureSlots slots, ModelBaker baker, ModelState state);
    /**
     * Empty here; Minecraft resolves slots via parents.
     */
    default TextureSlots getTopTextureSlots() { return new TextureSlots(); }
}
