/* Stand-in for Minecraft's Screen. */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft minecraft;
    protected final Font font = new Font();
    protected final Component title;
    public int width, height;
    public final List<Button> renderables = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
    }

    protected void init() {}
    public void tick() {}
    public void onClose() { minecraft.setScreen(null); }
    protected <W extends Button> W addRenderableWidget(W widget) { renderables.add(widget); return widget; }
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Presses the first active button under the mouse, whatever the mouse button, whereas
        // Minecraft passes the click to its children, which also take focus.
        for (Button b : renderables) if (b.active && b.isMouseOver(event.x(), event.y())) { b.onPress(); return true; }
        return false;
    }

    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) { return false; }
    public boolean mouseReleased(MouseButtonEvent event) { return false; }
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }
}
