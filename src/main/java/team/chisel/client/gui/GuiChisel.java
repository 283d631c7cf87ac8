/*
 * Screen for the chisel menu, with a normal layout and a taller hitech layout chosen by
 * `menu.hitech`. Mode buttons are built for each registered mode the held chisel supports; a click
 * writes the mode to the client's stack and sends a button id through `send`. The hitech layout
 * adds preview-type, craft and rotate buttons, plus a 3D preview panel. Mouse handlers rotate and
 * zoom that panel, and `containerTick` applies leftover spin. Scrolling moves the target between
 * filled preview slots by clicking them.
 */
package team.chisel.client.gui;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

import team.chisel.api.IChiselItem;
import team.chisel.api.carving.CarvingUtils;
import team.chisel.api.carving.ICarvingVariation;
import team.chisel.api.carving.IChiselMode;
import team.chisel.common.inventory.ContainerChisel;
import team.chisel.common.util.NBTUtil;

public class GuiChisel extends AbstractContainerScreen<ContainerChisel>
{

    private static final Identifier NORMAL = Identifier.parse("chisel:textures/chisel2gui.png");
    private static final Identifier HITECH = Identifier.parse("chisel:textures/chiselguihitech.png");

    /**
     * Insertion order is kept, and each button maps to its mode so `containerTick` can disable the
     * button of the current mode.
     */
    private final Map<Button, IChiselMode> modeButtons = new LinkedHashMap<>();
    private Button previewButton;
    private Button craftButton;
    private Button rotateButton;

    // camera
    private float rotX = -15f;
    private float rotY = 30f;
    private float zoom = 1f; // drag-zoom; 1 = fitted size
    private float momX;
    private float momY;
    private boolean dragging;
    private int dragButton;

    public GuiChisel(ContainerChisel container, Inventory playerInv, Component name)
    {
        // The hitech layout is 222 pixels tall, the normal one 202; this also sets the background
        // region blitted later.
        super(container, playerInv, name, 252, container.hitech ? 222 : 202);
    }

    /**
     * Button ids used here: 1000+mode index for modes, 2000–2003 for preview type, 2004 for the
     * rotate toggle, and 0 or 1 for crafting.
     */
    private void send(int id)
    {
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
    }

    @Override
    protected void init()
    {
        super.init();

        // `init` can run again, for example on resize, so the map is cleared to hold only buttons
        // of the current layout.
        modeButtons.clear();

        // `mode` counts every registered mode but `idx` only the shown ones, so ids and labels
        // follow registry position while buttons pack together. For example, with modes A, B, C
        // where B is unsupported, C is labelled 3, sends 1002, and sits in the second grid cell.
        int mode = 0;
        int idx = 0;

        for (IChiselMode chiselMode : CarvingUtils.getModeRegistry().getAllModes())
        {
            int buttonId = mode++;
            if (menu.chisel.getItem() instanceof IChiselItem chiselItem && chiselItem.supportsMode(menu.player, menu.chisel, chiselMode))
            {
                // Buttons go in two columns 23 pixels apart, with rows 23 pixels apart, starting
                // lower in the hitech layout.
                int x = leftPos + 7 + (idx % 2) * 23;
                int y = topPos + (menu.hitech ? 156 : 74) + (idx / 2) * 23;
                idx++;

                Button button = Button.builder(Component.literal(Integer.toString(buttonId + 1)), btn -> {
                    // The mode is set on the client's stack as well as sent, so `containerTick`
                    // sees the new mode at once.
                    NBTUtil.setChiselMode(menu.chisel, chiselMode);
                    send(1000 + buttonId);
                }).bounds(x, y, 20, 20)
                    .tooltip(Tooltip.create(
                        Component.translatable(chiselMode.getUnlocName() + ".name")
                            .append("\n")
                            .append(Component.translatable(chiselMode.getUnlocName() + ".desc"))))
                    .build();

                modeButtons.put(addRenderableWidget(button), chiselMode);
            }
        }

        if (menu.hitech)
        {
            previewButton = addRenderableWidget(Button.builder(Component.empty(), btn -> {
                // The preview type cycles through 0..3 and wraps, so 3 becomes 0; it is sent as
                // 2000..2003.
                int cycled = (NBTUtil.getHitechType(menu.chisel) + 1) % 4;
                NBTUtil.setHitechType(menu.chisel, cycled);
                send(2000 + cycled);
            }).bounds(leftPos + 8, topPos + 92, 74, 20).build());

            craftButton = addRenderableWidget(Button.builder(Component.translatable("container.chisel.hitech.chisel"), btn -> {
                // Holding either shift key sends 1 instead of 0.
                boolean fill = InputConstants.isKeyDown(InputConstants.KEY_LSHIFT) || InputConstants.isKeyDown(InputConstants.KEY_RSHIFT);
                send(fill ? 1 : 0);
            }).bounds(leftPos + 8, topPos + 114, 74, 20).build());

            rotateButton = addRenderableWidget(Button.builder(Component.literal("\u21BB"), btn -> {
                NBTUtil.setHitechRotate(menu.chisel, !NBTUtil.getHitechRotate(menu.chisel));
                send(2004);
            }).bounds(leftPos + 65, topPos + 70, 16, 16)
                .tooltip(Tooltip.create(Component.translatable("container.chisel.hitech.rotate")))
                .build());
        }
    }

    @Override
    protected void containerTick()
    {
        super.containerTick();

        for (Map.Entry<Button, IChiselMode> entry : modeButtons.entrySet())
        {
            // Only the button of the currently stored mode is inactive.
            entry.getKey().active = NBTUtil.getChiselMode(menu.chisel) != entry.getValue();
        }

        if (menu.hitech)
        {
            PreviewType[] types = PreviewType.values();
            // The clamp keeps the stored type within 0..3 before indexing the enum values.
            previewButton.setMessage(Component.translatable(types[Math.clamp(NBTUtil.getHitechType(menu.chisel), 0, 3)].key()));
            // Crafting needs both a selected inventory slot and a non-empty target stack.
            craftButton.active = menu.selectedInventorySlot() >= 0 && !menu.targetStack().isEmpty();

            // Momentum applies only while not dragging, and decays by 0.9 each tick: a spin of 10
            // becomes 9, then 8.1. Auto-rotate then adds a steady 2 degrees per tick around Y.
            if (!dragging)
            {
                rotX += momX;
                rotY += momY;
                momX *= 0.9f;
                momY *= 0.9f;
                if (NBTUtil.getHitechRotate(menu.chisel))
                {
                    rotY += 2f;
                }
            }
        }
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick)
    {
        Identifier texture = menu.hitech ? HITECH : NORMAL;
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, leftPos, topPos, 0F, 0F, imageWidth, imageHeight, 256, 256);

        if (menu.hitech)
        {
            if (menu.targetIndex() >= 0)
            {
                // The target slot gets a green outline drawn one pixel outside its 16x16 area.
                Slot slot = menu.slots.get(menu.targetIndex());
                graphics.outline(leftPos + slot.x - 1, topPos + slot.y - 1, 18, 18, 0xFF22DD44);
            }
            if (menu.selectedInventorySlot() >= 0)
            {
                for (Slot slot : menu.slots)
                {
                    // Only slots from `inventoryStart` onward can match the selected index, so
                    // menu-side slots with the same container index are not outlined.
                    if (slot.index >= menu.inventoryStart && slot.getContainerSlot() == menu.selectedInventorySlot())
                    {
                        graphics.outline(leftPos + slot.x - 1, topPos + slot.y - 1, 18, 18, 0xFF22AAEE);
                    }
                }
            }

            ICarvingVariation variation = CarvingUtils.getChiselRegistry().getVariation(menu.targetStack());
            // The preview is queued only when the target stack resolves to a variation with a
            // block state.
            if (variation != null && variation.getBlockState() != null)
            {
                PreviewType[] types = PreviewType.values();
                PreviewType type = types[Math.clamp(NBTUtil.getHitechType(menu.chisel), 0, 3)];
                // The 74-pixel square at (8, 14) is the same area `panel` tests for mouse input.
                graphics.getRenderState().addPicturesInPictureState(PreviewRenderState.extract(
                    variation.getBlockState(), type, rotX, rotY, zoom, leftPos + 8, topPos + 14, 74));
            }
        }

        // The superclass draws slots and widgets after the background and outlines, so they stay
        // on top.
        super.extractContents(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY)
    {
        if (!menu.hitech)
        {
            // The title is drawn only in the normal layout, wrapped at 45 pixels wide.
            graphics.textWithWordWrap(this.font, Component.translatable("container.chisel.title"), 8, 60, 45, -12566464);
        }
    }

    private boolean panel(double mx, double my)
    {
        // Half-open bounds give exactly the 74x74 preview square; the result is always false
        // outside the hitech layout.
        return menu.hitech && mx >= leftPos + 8 && mx < leftPos + 82
            && my >= topPos + 14 && my < topPos + 88;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick)
    {
        // A left or right press inside the panel, off the rotate button, starts a drag. Momentum is
        // reset so any spin from an earlier drag stops under the cursor.
        if (panel(event.x(), event.y()) && !rotateButton.isMouseOver(event.x(), event.y()) && (event.button() == 0 || event.button() == 1))
        {
            dragging = true;
            dragButton = event.button();
            momX = momY = 0f;
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy)
    {
        if (dragging)
        {
            // A left drag rotates and stores the last delta as momentum, so releasing keeps the
            // spin going. A right drag zooms with vertical movement.
            if (dragButton == 0)
            {
                rotX -= (float) dy;
                rotY += (float) dx;
                momX = -(float) dy;
                momY = (float) dx;
            } else
            {
                // Zoom never drops below 1; for example, at zoom 1 a drag of dy = -5 leaves it at
                // 1.
                zoom = Math.max(1f, zoom + (float) dy);
            }
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event)
    {
        if (dragging)
        {
            // Any release ends the drag, and the momentum from the last drag event is kept for
            // `containerTick`.
            dragging = false;
            return true;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY)
    {
        // In the hitech layout the scroll is consumed even when there is nothing to cycle through.
        if (menu.hitech && scrollY != 0)
        {
            int count = 0;
            // This counts the preview slots from index 0 up to the first empty one, capped at
            // `previewCount`.
            while (count < menu.previewCount && !menu.slots.get(count).getItem().isEmpty())
            {
                count++;
            }
            if (count > 0)
            {
                // Scrolling up moves back and scrolling down moves forward, wrapping with
                // `floorMod`. With count 3 and target 0, scrolling up gives 2; with no target
                // (-1), scrolling down gives 0 and scrolling up gives 1.
                int index = Math.floorMod(menu.targetIndex() + (scrollY > 0 ? -1 : 1), count);
                // The new target is chosen by sending an ordinary pickup click with button 0 on
                // that slot index.
                minecraft.gameMode.handleContainerInput(menu.containerId, index, 0, ContainerInput.PICKUP, minecraft.player);
            }
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

}
