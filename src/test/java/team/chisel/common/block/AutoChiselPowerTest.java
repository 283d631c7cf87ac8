/*
 * Runs the auto chisel with a config that makes it take power. It reuses AutoChiselTest's launcher
 * field, position and open helper. start writes the TOML into a temporary game directory and
 * points user.dir at it before the launcher boots. The first test feeds energy through the Forge
 * energy capability and checks progress, stored power, and the screen's drawing and tooltip. The
 * second test fills the output and checks that a full bar waiting for room uses no energy.
 */
package team.chisel.common.block;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.chisel.client.gui.GuiAutoChisel;
import team.chisel.common.inventory.ContainerAutoChisel;

class AutoChiselPowerTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        // Set before the launcher starts so that the config file written below is the one it
        // reads.
        System.setProperty("user.dir", dir.toString());
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/chisel-common.toml"), "[autochisel]\nautoChiselTakesPower = true\n");
        // Stored in AutoChiselTest's field so that its open helper drives this run.
        AutoChiselTest.launcher = Launcher.start(true);
    }

    @Test
    void worksOnlyOnEnergyFromTheCapability() {
        ContainerAutoChisel menu = AutoChiselTest.open();
        TileAutoChisel te = (TileAutoChisel) AutoChiselTest.launcher.server.overworld().getBlockEntity(AutoChiselTest.POS);
        IEnergyStorage energy = te.getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow();
        AutoChiselTest.launcher.server.tick();
        // With no stored energy, a tick makes no progress.
        assertEquals(0, menu.progress);
        // Less than one tick's cost does nothing.
        energy.receiveEnergy(10, false);
        AutoChiselTest.launcher.server.tick();
        assertEquals(0, menu.progress);
        // 10 FE is already stored, so only 9990 of the 100000 offered fit, which fills 10000 in
        // total.
        assertEquals(9990, energy.receiveEnergy(100000, false));
        AutoChiselTest.launcher.server.tick();
        // One tick takes 20 FE (10000 to 9980) and adds 64 progress, which is why the 10 FE
        // earlier did nothing.
        assertEquals(64, menu.progress);
        assertEquals(9980, menu.power);

        GuiAutoChisel screen = (GuiAutoChisel) AutoChiselTest.launcher.client.screen;
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractContents(graphics, 0, 0, 0);
        // Picks the first blit whose sixth argument is 7F and takes its fourth and fifth arguments
        // as a screen point to hover near.
        List<Object> frame = graphics.calls.stream().filter(c -> c.get(0).equals("blit") && c.get(5).equals(7F)).findFirst().orElseThrow();
        assertTrue(graphics.calls.stream().anyMatch(c -> c.get(0).equals("blit") && c.get(5).equals(8F) && c.get(7).equals(160)));
        graphics = new GuiGraphicsExtractor();
        // Hovering 5 to the right of and 2 below that point shows stored power over capacity.
        screen.extractContents(graphics, (int) frame.get(3) + 5, (int) frame.get(4) + 2, 0);
        assertTrue(graphics.calls.stream().anyMatch(c -> c.get(0).equals("tooltip") && ((Component) c.get(1)).getString().equals("9980 / 10,000 FE")));
    }

    @Test
    void aFullBarWaitingForRoomCostsNothing() {
        ContainerAutoChisel menu = AutoChiselTest.open();
        TileAutoChisel te = (TileAutoChisel) AutoChiselTest.launcher.server.overworld().getBlockEntity(AutoChiselTest.POS);
        // Twelve output slots of 64 bricks leave no room for the next product.
        for (int i = 0; i < 12; i++) te.getOutputInv().insertItem(i, new ItemStack(AutoChiselTest.marble("bricks"), 64), false);
        te.getCapability(ForgeCapabilities.ENERGY, null).resolve().orElseThrow().receiveEnergy(10000, false);
        for (int i = 0; i < 100; i++) AutoChiselTest.launcher.server.tick();
        // 16 ticks of 20 FE fill the bar, which then waits for room without paying.
        assertEquals(1024, menu.progress);
        // 16 ticks times 20 FE is 320, so 9680 remains.
        assertEquals(10000 - 16 * 20, menu.power);
        // Nothing is consumed while the machine waits, so all 16 inputs stay.
        assertEquals(16, te.getInputInv().getStackInSlot(0).getCount());
    }
}
