/* Stand-in for Minecraft's GuiGraphicsExtractor: records draw calls. */
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.client.gui.render.state.GuiRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<List<Object>> calls = new ArrayList<>();
    private final GuiRenderState state = new GuiRenderState();

    /**
     * Each call is only recorded, with its name first and any Font argument dropped. Minecraft's
     * version submits it for rendering instead.
     */
    private void record(Object... call) { calls.add(Arrays.asList(call)); }
    public void blit(RenderPipeline p, Identifier tex, int x, int y, float u, float v, int w, int h, int tw, int th) { record("blit", p, tex, x, y, u, v, w, h, tw, th); }
    public void outline(int x, int y, int w, int h, int color) { record("outline", x, y, w, h, color); }
    public void text(Font f, Component t, int x, int y, int color) { record("text", t, x, y, color); }
    public void centeredText(Font f, Component t, int x, int y, int color) { record("centeredText", t, x, y, color); }
    public void textWithWordWrap(Font f, Component t, int x, int y, int w, int color) { record("textWithWordWrap", t, x, y, w, color); }
    public void setTooltipForNextFrame(Font f, Component t, int x, int y) { record("tooltip", t, x, y); }
    public void item(ItemStack stack, int x, int y) { record("item", stack, x, y); }
    public GuiRenderState getRenderState() { return state; }
}
