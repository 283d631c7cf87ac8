/*
 * Boots with a config that turns off the hitech chisel, sets the iron chisel's max damage to 100,
 * denies the iron chisel left clicks and denies the diamond chisel modes. It wires in the static
 * helpers of ChiselMenuTest and ChiselControllerTest. The test checks item registration and
 * durability, the mode screen, and a stored mode acting as SINGLE. It then sets two config values
 * live and checks that outlines return.
 */
package team.chisel.common.item;

import static org.junit.jupiter.api.Assertions.*;
import static team.chisel.common.item.ChiselControllerTest.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.chisel.common.config.Configurations;
import team.chisel.common.init.ChiselItems;
import team.chisel.common.util.NBTUtil;

class ChiselConfigTest {
    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        // Set before the launcher starts so that it reads the config written below.
        System.setProperty("user.dir", dir.toString());
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/chisel-common.toml"), """
            [features]
            chiselHitech = false
            [chisel]
            ironChiselMaxDamage = 100
            ironChiselCanLeftClick = false
            diamondChiselHasModes = false
            """);
        Launcher launcher = Launcher.start(true);
        // Both helper classes keep static state, so each must be pointed at this launcher.
        ChiselMenuTest.init(launcher);
        init(launcher);
    }

    @Test
    @SuppressWarnings("unchecked")
    void itemsAndChiselRulesFollowTheConfig() {
        // With the feature off, the hitech chisel is never registered.
        assertNull(ChiselItems.chisel_hitech);
        ItemStack iron = new ItemStack(ChiselItems.chisel_iron.get()), diamond = new ItemStack(ChiselItems.chisel_diamond.get());
        assertEquals(100, iron.getMaxDamage());

        // Without modes only the SINGLE button shows, the server refuses another mode and a stored
        // one works as SINGLE, without outlines.
        ChiselMenuTest.use(diamond);
        assertEquals(1, mc.screen.renderables.size());
        mc.gameMode.handleInventoryButtonClick(player.containerMenu.containerId, 1001);
        assertSame(ChiselMode.SINGLE, NBTUtil.getChiselMode(diamond));
        mc.screen.onClose();
        var a = variant("marble", 0).getBlockState();
        wall(a);
        // PANEL is stored, yet no outlines are drawn because the diamond chisel has no modes.
        assertEquals(0, hold(diamond, variant("marble", 1), ChiselMode.PANEL));
        mc.gameMode.startDestroyBlock(CENTRE, Direction.NORTH);
        // Only CENTRE changed, so 8 of the 9 wall blocks keep state a.
        assertEquals(8, count(a));

        // Without left clicks the iron chisel neither outlines nor changes the wall.
        assertEquals(0, hold(iron, variant("marble", 1), ChiselMode.PANEL));
        // Here the left click returns true, unlike the chiseling click in ChiselControllerTest,
        // which returns false.
        assertTrue(mc.gameMode.startDestroyBlock(CENTRE.offset(1, 0, 0), Direction.NORTH));
        assertEquals(8, count(a));
        assertEquals(0, iron.getDamageValue());

        // Both keys are read live.
        for (String key : new String[] {"chisel.ironChiselCanLeftClick", "chisel.diamondChiselHasModes"}) ((ForgeConfigSpec.ConfigValue<Boolean>) Configurations.VALUES.get(key)).set(true);
        assertEquals(9, hold(iron, variant("marble", 1), ChiselMode.PANEL));
        assertEquals(9, hold(diamond, variant("marble", 1), ChiselMode.PANEL));
    }
}
