/* Stand-in for Minecraft's BlockEntityRenderState. */
package net.minecraft.client.renderer.blockentity.state;

public class BlockEntityRenderState {
    public int lightCoords;
}
