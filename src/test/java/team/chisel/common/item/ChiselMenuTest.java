/*
 * Drives the chisel's menu through a launched client and its server player, asserting on both
 * sides after each step. The first launch fills three static fields that every test shares, and
 * each test starts from an emptied inventory. The helpers put a chisel in hotbar slot 0 and use it
 * to open the menu, send slot clicks through the client's game mode, add up matching stacks in the
 * 36 main slots, and list the non-empty preview slots. The tests cover normal conversion and wear,
 * closing once the chisel breaks, and the hitech selection, buttons, drawing and scrolling.
 */
package team.chisel.common.item;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import team.chisel.client.gui.GuiChisel;
import team.chisel.client.gui.PreviewRenderState;
import team.chisel.common.carving.Carving;
import team.chisel.common.init.ChiselItems;
import team.chisel.common.inventory.ContainerChisel;
import team.chisel.common.util.NBTUtil;

class ChiselMenuTest {
    private static Minecraft mc;
    private static ServerPlayer player;
    private static Inventory inv;

    @BeforeAll
    static void start() {
        init(Launcher.start(true));
    }

    static void init(Launcher launcher) {
        mc = launcher.client;
        player = launcher.player;
        inv = player.getInventory();
    }

    @BeforeEach
    void clear() {
        // Every slot is emptied so that counts and slot positions in each test start with nothing
        // left over from an earlier test.
        for (int i = 0; i < inv.getContainerSize(); i++) inv.setItem(i, ItemStack.EMPTY);
    }

    static ItemStack marble(int variant, int count) {
        // The variant is an index into the marble group's variation list, so marble(1, 32) is 32
        // of the second variation; copyWithCount makes a new stack and leaves the registered one
        // untouched.
        return Carving.chisel.getGroup("marble").getVariations().get(variant).getStack().copyWithCount(count);
    }

    /** Right-clicks the chisel in the main hand and returns the server's menu; the client shows GuiChisel. */
    static ContainerChisel use(ItemStack chisel) {
        // Slot 0 is the first hotbar slot, and useItem reads the main hand, so this opens the menu
        // only while that slot is selected.
        inv.setItem(0, chisel);
        mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
        assertInstanceOf(GuiChisel.class, mc.screen);
        // The cast is of the server player's menu, so callers assert on server-side state, while
        // previews() reads the client's copy.
        return (ContainerChisel) player.containerMenu;
    }

    static void click(int slot, int button, ContainerInput input) {
        // Clicks go out under the client menu's container id, as a player's clicks would.
        mc.gameMode.handleContainerInput(mc.player.containerMenu.containerId, slot, button, input, mc.player);
    }

    static int count(ItemStack like) {
        int n = 0;
        // Only the 36 main slots are counted, and item and components must both match, so each
        // marble variant is counted apart; two slots holding 32 and 10 of one variant give 42.
        for (int i = 0; i < 36; i++) if (ItemStack.isSameItemSameComponents(inv.getItem(i), like)) n += inv.getItem(i).getCount();
        return n;
    }

    static List<ItemStack> previews() {
        var menu = (ContainerChisel) mc.player.containerMenu;
        // The first previewCount slots are the previews; empty ones are dropped, so the size
        // equals the number of variations shown.
        return menu.slots.subList(0, menu.previewCount).stream().map(s -> s.getItem()).filter(s -> !s.isEmpty()).toList();
    }

    @Test
    void normalMenuConvertsKeepsTheTargetAndHandsBackWhatAWornChiselLeaves() {
        ItemStack chisel = new ItemStack(ChiselItems.chisel_iron.get());
        inv.setItem(9, marble(0, 32));
        ContainerChisel menu = use(chisel);
        assertFalse(menu.hitech);
        // inventoryStart + 27 is hotbar slot 0, which follows the 27 main slots and holds the
        // chisel in use; clicking it picks nothing up.
        click(menu.inventoryStart + 27, 0, ContainerInput.PICKUP);
        assertTrue(menu.getCarried().isEmpty());
        // inventoryStart is inventory slot 9; picking up its 32 marble and dropping them in the
        // input fills the previews with every variation of the group.
        click(menu.inventoryStart, 0, ContainerInput.PICKUP);
        click(menu.inputIndex, 0, ContainerInput.PICKUP);
        assertEquals(Carving.chisel.getGroup("marble").getVariations().size(), previews().size());
        int sounds = player.level().sounds.size();
        // Taking preview 1 converts the whole input: 32 of variant 1 are carried, the chisel takes
        // one damage per item for 32 in all, and exactly one sound is added, the variation's own.
        click(1, 0, ContainerInput.PICKUP);
        assertTrue(ItemStack.matches(marble(1, 32), menu.getCarried()));
        assertEquals(32, chisel.getDamageValue());
        assertEquals(List.of(Carving.chisel.getVariationSound(marble(1, 1))), player.level().sounds.subList(sounds, sounds + 1));

        // The converted stack goes back into the input and outlasts closing the screen: reopening
        // with the same chisel shows it there.
        click(menu.inputIndex, 0, ContainerInput.PICKUP);
        mc.screen.onClose();
        assertNull(mc.screen);
        menu = use(chisel);
        assertTrue(ItemStack.matches(marble(1, 32), menu.input()));

        // With 10 uses left, taking preview 0 converts only 10 of the 32 and breaks the chisel;
        // the other 22 of variant 1 go back to the inventory and the input empties.
        chisel.setDamageValue(chisel.getMaxDamage() - 10);
        click(0, 0, ContainerInput.PICKUP);
        assertTrue(ItemStack.matches(marble(0, 10), menu.getCarried()));
        assertTrue(chisel.isEmpty());
        assertEquals(22, count(marble(1, 1)));
        assertTrue(menu.input().isEmpty());

        // A stack of no group has no previews; a shift-click converts only what the full inventory takes.
        for (int i = 1; i < 36; i++) inv.setItem(i, marble(2, 64));
        // Slots 1 to 35 are now full: slot 1 holds 40 of variant 1 with room for 24 more, slot 9
        // holds stone and slot 10 holds 64 of variant 0.
        inv.setItem(1, marble(1, 40));
        inv.setItem(9, new ItemStack(Items.STONE));
        inv.setItem(10, marble(0, 64));
        menu = use(new ItemStack(ChiselItems.chisel_iron.get()));
        // Shift-clicking slot 9 moves the stone into the input, and stone, having no group, gives
        // no previews.
        click(menu.inventoryStart, 0, ContainerInput.QUICK_MOVE);
        assertSame(Items.STONE, menu.input().getItem());
        assertEquals(List.of(), previews());
        // Shift-clicking the input sends the stone back to slot 9, the only free slot.
        click(menu.inputIndex, 0, ContainerInput.QUICK_MOVE);
        // Slot 10's 64 of variant 0 become the input, and stone refills slot 10 so the inventory
        // is full again.
        click(menu.inventoryStart + 1, 0, ContainerInput.QUICK_MOVE);
        inv.setItem(10, new ItemStack(Items.STONE));
        // Shift-clicking preview 1 converts only what fits: slot 1's room for 24 brings variant 1
        // to 64, and 64 - 24 = 40 stay in the input.
        click(1, 0, ContainerInput.QUICK_MOVE);
        assertEquals(64, count(marble(1, 1)));
        assertEquals(40, menu.input().getCount());
    }

    @Test
    void menuClosesOnTheServerTickAfterItsChiselIsUsedUp() {
        ItemStack chisel = new ItemStack(ChiselItems.chisel_iron.get());
        // One use is left, so converting the single marble breaks the chisel.
        chisel.setDamageValue(chisel.getMaxDamage() - 1);
        inv.setItem(9, marble(0, 1));
        ContainerChisel menu = use(chisel);
        click(menu.inventoryStart, 0, ContainerInput.PICKUP);
        click(menu.inputIndex, 0, ContainerInput.PICKUP);
        click(1, 0, ContainerInput.PICKUP);
        assertTrue(chisel.isEmpty());
        // The broken chisel leaves the server menu open until the next server tick, which closes
        // it on both sides; the carried converted item ends up in the inventory.
        assertSame(menu, player.containerMenu);
        player.getServer().tick();
        assertNull(player.containerMenu);
        assertNull(mc.screen);
        assertEquals(1, count(marble(1, 1)));
    }

    @Test
    void hitechButtonsAndClicksChangeTheChiselAndTheInventory() {
        ItemStack chisel = new ItemStack(ChiselItems.chisel_hitech.get());
        inv.setItem(9, marble(0, 32));
        inv.setItem(10, marble(0, 16));
        inv.setItem(11, marble(0, 8));
        inv.setItem(12, marble(1, 1));
        ContainerChisel menu = use(chisel);
        assertTrue(menu.hitech);
        GuiChisel gui = (GuiChisel) mc.screen;
        click(menu.inventoryStart, 0, ContainerInput.PICKUP);
        // With the hitech chisel, a slot click picks nothing up; it stores the slot's inventory
        // index, 9, as the selection.
        assertEquals(9, NBTUtil.getHitechSelection(chisel));
        // A right click (button 1) on slot 12, which holds variant 1, sets the target to 1;
        // clicking preview 2 then sets it to 2.
        click(menu.inventoryStart + 3, 1, ContainerInput.PICKUP);
        assertEquals(1, NBTUtil.getHitechTarget(chisel));
        click(2, 0, ContainerInput.PICKUP);
        assertEquals(2, NBTUtil.getHitechTarget(chisel));

        // Four mode buttons, then preview type, convert and rotate.
        assertEquals(7, gui.renderables.size());
        // Pressing the second mode button sets PANEL; after a client tick that button is disabled
        // and the first is enabled again.
        gui.renderables.get(1).onPress();
        assertSame(ChiselMode.PANEL, NBTUtil.getChiselMode(chisel));
        mc.tick();
        assertTrue(gui.renderables.get(0).active);
        assertFalse(gui.renderables.get(1).active);
        // The preview-type button moves the type to 1, which draws 9 preview cells and two outline
        // calls.
        gui.renderables.get(4).onPress();
        assertEquals(1, NBTUtil.getHitechType(chisel));
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        gui.extractContents(graphics, 0, 0, 0);
        assertEquals(9, ((PreviewRenderState) graphics.getRenderState().pictures.getFirst()).cells().size());
        assertEquals(2, graphics.calls.stream().filter(c -> c.get(0).equals("outline")).count());
        // A click on the rotate button, which lies inside the preview, presses it; beside it a drag starts.
        Button rotate = gui.renderables.get(6);
        gui.mouseClicked(new MouseButtonEvent(rotate.x + 8, rotate.y + 8, 0), false);
        assertTrue(NBTUtil.getHitechRotate(chisel));
        // A click left of the rotate button is still handled and released, yet rotate stays true,
        // so only the button toggles it.
        assertTrue(gui.mouseClicked(new MouseButtonEvent(rotate.x - 8, rotate.y, 0), false));
        assertTrue(gui.mouseReleased(new MouseButtonEvent(rotate.x - 8, rotate.y, 0)));
        assertTrue(NBTUtil.getHitechRotate(chisel));

        // Convert turns the 32 marble in selected slot 9 into target variant 2, which leaves 16 +
        // 8 = 24 of variant 0.
        gui.renderables.get(5).onPress();
        assertTrue(ItemStack.matches(marble(2, 32), inv.getItem(9)));
        assertEquals(24, count(marble(0, 1)));
        // With slot 10 selected and left shift held, convert also takes slot 11: 16 + 8 more give
        // 56 of variant 2, and the damage totals 32 + 24 = 56.
        click(menu.inventoryStart + 1, 0, ContainerInput.PICKUP);
        InputConstants.KEYS_DOWN.add(InputConstants.KEY_LSHIFT);
        gui.renderables.get(5).onPress();
        // The held keys are shared static state, so they are cleared before later tests run.
        InputConstants.KEYS_DOWN.clear();
        assertEquals(56, count(marble(2, 1)));
        assertEquals(56, chisel.getDamageValue());

        // A scroll of -1 moves the target from 2 to 3; each +1 moves it back one, so two of them
        // give 1.
        gui.mouseScrolled(0, 0, 0, -1);
        assertEquals(3, NBTUtil.getHitechTarget(chisel));
        gui.mouseScrolled(0, 0, 0, 1);
        gui.mouseScrolled(0, 0, 0, 1);
        assertEquals(1, NBTUtil.getHitechTarget(chisel));
    }
}
