/*
 * Draws the auto-chisel container screen from one 176x200 texture region, with a progress bar
 * sized from `menu.progress`. When the config option `autochisel.autoChiselTakesPower` is on, it
 * also draws a power frame and fill bar sized from `menu.power`, plus a hover tooltip showing the
 * power value. Labels use fixed positions inside the image.
 */
package team.chisel.client.gui;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

import team.chisel.common.block.TileAutoChisel;
import team.chisel.common.config.Configurations;
import team.chisel.common.inventory.ContainerAutoChisel;

public class GuiAutoChisel extends AbstractContainerScreen<ContainerAutoChisel>
{

    private static final Identifier TEXTURE = Identifier.parse("chisel:textures/autochisel.png");

    public GuiAutoChisel(ContainerAutoChisel container, Inventory playerInv, Component name)
    {
        // The 176x200 image size must match the background region blitted in `extractContents`.
        super(container, playerInv, name, 176, 200);
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
    {
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos, topPos, 0F, 0F, 176, 200, 256, 256);

        if (menu.progress > 0)
        {
            // Progress is treated as out of 1024 and mapped onto 50 pixels, with 1 added so any
            // nonzero progress shows at least one column; for example, 512 gives 25 + 1 = 26
            // pixels.
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + 63, topPos + 28, 176F, 18F, (int) ((float) menu.progress / TileAutoChisel.MAX_PROGRESS * 50F) + 1, 16, 256, 256);
        }

        if (Configurations.bool("autochisel.autoChiselTakesPower"))
        {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + 7, topPos + 93, 7F, 200F, 162, 6, 256, 256);
            if (menu.power > 0)
            {
                // Power is treated as out of 10000 and mapped onto the 160-pixel inner track; for
                // example, 5000 gives 80 + 1 = 81 pixels, drawn one pixel inside the 162x6 frame.
                graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, leftPos + 8, topPos + 94, 8F, 206F, (int) ((float) menu.power / TileAutoChisel.MAX_ENERGY * 160F) + 1, 4, 256, 256);
            }
            // This uses the same relative rectangle as the frame drawn above, so the tooltip only
            // appears over the bar.
            if (isHovering(7, 93, 162, 6, mouseX, mouseY))
            {
                graphics.setTooltipForNextFrame(this.font, Component.literal(menu.power + " / 10,000 FE"), mouseX, mouseY);
            }
        }

        // The superclass is called last so slots and items are drawn over the background and bars.
        super.extractContents(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY)
    {
        graphics.centeredText(this.font, this.title, 88, 6, -12566464);
        graphics.text(this.font, this.playerInventoryTitle, 8, 106, -12566464);
    }

}
