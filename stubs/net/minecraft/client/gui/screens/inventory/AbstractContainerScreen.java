/* Stand-in for Minecraft's AbstractContainerScreen: a menu's screen. */
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final Component playerInventoryTitle = Component.translatable("container.inventory");
    protected int imageWidth, imageHeight, leftPos, topPos;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title, int imageWidth, int imageHeight) {
        super(title);
        this.menu = menu;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override protected void init() { leftPos = (width - imageWidth) / 2; topPos = (height - imageHeight) / 2; }
    @Override public void tick() { containerTick(); }
    protected void containerTick() {}
    @Override public void onClose() { minecraft.player.closeContainer(); }
    protected abstract void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY);

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Draws only slot items and labels, with no background, slot highlight or carried item as
        // in Minecraft.
        for (Slot s : menu.slots) if (s.hasItem()) graphics.item(s.getItem(), leftPos + s.x, topPos + s.y);
        extractLabels(graphics, mouseX, mouseY);
    }

    protected boolean isHovering(int x, int y, int w, int h, double mx, double my) {
        return mx >= leftPos + x - 1 && mx < leftPos + x + w + 1 && my >= topPos + y - 1 && my < topPos + y + h + 1;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) {
        if (super.mouseClicked(e, doubleClick)) return true;
        boolean shift = InputConstants.isKeyDown(InputConstants.KEY_LSHIFT) || InputConstants.isKeyDown(InputConstants.KEY_RSHIFT);
        // Sends only PICKUP or QUICK_MOVE for a slot under the mouse, without Minecraft's drag
        // splitting, double-click collecting or clicks outside the window.
        for (Slot s : menu.slots) if (isHovering(s.x, s.y, 16, 16, e.x(), e.y())) {
            minecraft.gameMode.handleContainerInput(menu.containerId, s.index, e.button(), shift ? ContainerInput.QUICK_MOVE : ContainerInput.PICKUP, minecraft.player);
            return true;
        }
        return false;
    }
}
