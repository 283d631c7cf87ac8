/*
 * Drives the auto chisel end to end without the power config. open places a fresh machine, opens
 * its menu with a client right-click and shift-clicks three hotbar stacks into it.
 * AutoChiselPowerTest also calls it after starting its own launcher into the shared field. The
 * test covers slot rules, progress per tick, saving and reloading midway and at the end, and the
 * block entity renderer. It also covers quick-moving output, a chisel breaking, and MachinePlayers
 * returning a new object for the same level once the launcher stops.
 */
package team.chisel.common.block;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import team.chisel.client.gui.GuiAutoChisel;
import team.chisel.client.render.RenderAutoChisel;
import team.chisel.common.init.AutoChiselRegistry;
import team.chisel.common.init.ChiselItems;
import team.chisel.common.inventory.ContainerAutoChisel;
import team.chisel.common.util.MachinePlayers;

class AutoChiselTest {
    static final BlockPos POS = new BlockPos(1, 64, 1);
    static Launcher launcher;

    @BeforeAll
    static void start() {
        launcher = Launcher.start(true);
    }

    /**
     * Builds the id from the suffix, so "bricks" looks up chisel:marble_bricks.
     */
    static Item marble(String id) {
        return BuiltInRegistries.ITEM.getValue(Identifier.parse("chisel:marble_" + id));
    }

    /**
     * Places and opens the machine, then shift-clicks a chisel, one B (the target) and 16 A from
     * the hotbar into it.
     */
    static ContainerAutoChisel open() {
        Minecraft mc = launcher.client;
        // Clearing to air first makes the machine set below a new block entity instead of one left
        // by an earlier call.
        launcher.server.overworld().setBlock(POS, Blocks.AIR.defaultBlockState(), 3);
        launcher.server.overworld().setBlock(POS, AutoChiselRegistry.BLOCK.get().defaultBlockState(), 3);
        launcher.player.y = POS.getY(); // stands by the machine, or the server closes its menu
        Inventory inv = launcher.player.getInventory();
        inv.setItem(0, new ItemStack(ChiselItems.chisel_iron.get()));
        inv.setItem(1, new ItemStack(marble("bricks")));
        inv.setItem(2, new ItemStack(marble("raw"), 16));
        // A client right-click on the top face opens both the server menu and the client screen
        // checked below.
        mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(1.5, 65, 1.5), Direction.UP, POS, false));
        ContainerAutoChisel menu = (ContainerAutoChisel) mc.player.containerMenu;
        // The client menu must point at the client level's own block entity.
        assertSame(mc.level.getBlockEntity(POS), menu.te);
        assertInstanceOf(GuiAutoChisel.class, mc.screen);
        for (int slot = 53; slot < 56; slot++) mc.gameMode.handleContainerInput(menu.containerId, slot, 0, ContainerInput.QUICK_MOVE, mc.player);
        return menu;
    }

    @Test
    @SuppressWarnings("unchecked")
    void convertsTheInputsIntoTheTarget() {
        Minecraft mc = launcher.client;
        ContainerAutoChisel menu = open();
        TileAutoChisel te = (TileAutoChisel) launcher.server.overworld().getBlockEntity(POS);
        // All 16 raw marble went into input slot 0.
        assertEquals(16, te.getInputInv().getStackInSlot(0).getCount());
        // Without the power config the machine exposes no energy capability.
        assertFalse(te.getCapability(ForgeCapabilities.ENERGY, null).isPresent());

        // A stack of no group stays out of the inputs, by click or by shift-click.
        launcher.player.getInventory().setItem(3, new ItemStack(Items.STONE));
        // Picks the stone up, clicks menu slot 3, puts it back in 56, then shift-clicks it.
        mc.gameMode.handleContainerInput(menu.containerId, 56, 0, ContainerInput.PICKUP, mc.player);
        mc.gameMode.handleContainerInput(menu.containerId, 3, 0, ContainerInput.PICKUP, mc.player);
        mc.gameMode.handleContainerInput(menu.containerId, 56, 0, ContainerInput.PICKUP, mc.player);
        mc.gameMode.handleContainerInput(menu.containerId, 56, 0, ContainerInput.QUICK_MOVE, mc.player);
        assertTrue(te.getInputInv().getStackInSlot(1).isEmpty());
        // The shift-click sends the stone to inventory slot 9 instead of into the machine.
        assertEquals(Items.STONE, launcher.player.getInventory().getItem(9).getItem());

        for (int i = 0; i < 8; i++) launcher.server.tick();
        // 8 ticks at 64 each give 512, half of the 1024 bar.
        assertEquals(512, menu.progress);
        TileAutoChisel midway = new TileAutoChisel(POS, te.getBlockState());
        // A copy loaded from the saved data must keep both the progress and the input count
        // midway.
        midway.loadWithComponents(te.saveWithoutMetadata(launcher.server.registryAccess()), launcher.server.registryAccess());
        assertEquals(512, midway.getProgress());
        assertEquals(te.getInputInv().getStackInSlot(0).getCount(), midway.getInputInv().getStackInSlot(0).getCount());
        var renderer = ((BlockEntityRendererProvider<TileAutoChisel, RenderAutoChisel.State>) EntityRenderersEvent.RegisterRenderers.RENDERERS.get(AutoChiselRegistry.TILE.get())).create(new BlockEntityRendererProvider.Context(new ItemModelResolver()));
        RenderAutoChisel.State state = renderer.createRenderState();
        renderer.extractRenderState((TileAutoChisel) mc.level.getBlockEntity(POS), state, 0, null, null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, null);
        // The first thing the renderer submits is the raw marble being worked on.
        assertEquals(marble("raw"), ((ItemStackRenderState) collector.submitted.getFirst()).stack.getItem());

        // 16 items at 16 ticks each take 256 ticks, enough to finish the remaining work.
        for (int i = 0; i < 16 * 16; i++) launcher.server.tick();
        assertEquals(16, te.getOutputInv().getStackInSlot(0).getCount());
        assertEquals(marble("bricks"), te.getOutputInv().getStackInSlot(0).getItem());
        assertTrue(te.getInputInv().getStackInSlot(0).isEmpty());
        // The chisel took one point of damage per item converted.
        assertEquals(16, te.getOtherInv().getStackInSlot(0).getDamageValue());
        // Progress returns to 0 once no input is left.
        assertEquals(0, menu.progress);

        TileAutoChisel copy = new TileAutoChisel(POS, te.getBlockState());
        copy.loadWithComponents(te.saveWithoutMetadata(launcher.server.registryAccess()), launcher.server.registryAccess());
        // The reloaded copy also keeps the target in other slot 1 and the chisel's damage.
        assertEquals(marble("bricks"), copy.getOtherInv().getStackInSlot(1).getItem());
        assertEquals(16, copy.getOtherInv().getStackInSlot(0).getDamageValue());
        assertEquals(16, copy.getOutputInv().getStackInSlot(0).getCount());

        // Outputs leave from the end of the player's slots.
        mc.gameMode.handleContainerInput(menu.containerId, 14, 0, ContainerInput.QUICK_MOVE, mc.player);
        // All 16 bricks land together in inventory slot 8.
        assertEquals(16, launcher.player.getInventory().getItem(8).getCount());

        // A chisel with one use left converts one item, breaks and stops the machine.
        ItemStack chisel = te.getOtherInv().getStackInSlot(0);
        chisel.setDamageValue(chisel.getMaxDamage() - 1);
        te.getInputInv().insertItem(0, new ItemStack(marble("raw"), 2), false);
        // Two items need 32 ticks, so the 40 ticks here would convert both unless the break
        // stopped the machine.
        for (int i = 0; i < 40; i++) launcher.server.tick();
        assertEquals(1, te.getOutputInv().getStackInSlot(0).getCount());
        assertEquals(1, te.getInputInv().getStackInSlot(0).getCount());
        assertTrue(te.getOtherInv().getStackInSlot(0).isEmpty());
        assertTrue(te.getSource().isEmpty());

        ServerLevel level = launcher.server.overworld();
        var machine = MachinePlayers.get(level);
        launcher.stop();
        // After the launcher stops, the same level yields a new MachinePlayers object, so the old
        // state does not carry over.
        assertNotSame(machine, MachinePlayers.get(level));
    }
}
