/* Stand-in for Minecraft's ItemStackRenderState: records its item. */
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;

public class ItemStackRenderState {
    public ItemStack stack;
    /**
     * Records itself only; Minecraft submits its layers.
     */
    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outline) { collector.submitted.add(this); }
}
