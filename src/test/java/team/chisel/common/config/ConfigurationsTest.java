/*
 * Checks that chisel-common.toml values take effect both at registration, which runs before the
 * spec loads, and through the Configurations accessors afterwards. start writes a file that
 * disables limestone, turns on the old pillar graphics and sets the factory amount to 8, then
 * boots in the directory named by user.dir. The second test starts a separate JVM as a dedicated
 * server in its own directory with marble disabled and checks what it prints.
 */
package team.chisel.common.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.chisel.common.init.RegistrarChisel;

class ConfigurationsTest {
    @TempDir static Path dir;

    /**
     * The file goes under config below the given game directory, where start and the server run
     * expect it.
     */
    static void write(Path gameDir, String toml) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/chisel-common.toml"), toml);
    }

    @BeforeAll static void start() throws Exception {
        write(dir, "[features]\nlimestone = false\n[client]\npillarOldGraphics = true\n[general]\namountYouGetFromFactoryBlockCrafting = 8\n");
        System.setProperty("user.dir", dir.toString());
        Launcher.start(false);
    }

    @Test void fileValuesWinBeforeAndAfterTheSpecLoads() {
        // Registration ran before the spec loaded, from the file read at class load.
        assertFalse(RegistrarChisel.VARIANT_BLOCKS.containsKey("limestone_raw"));
        // pillarOldGraphics registers marble_pillar_old in place of marble_pillar.
        assertTrue(RegistrarChisel.VARIANT_BLOCKS.containsKey("marble_pillar_old"));
        assertFalse(RegistrarChisel.VARIANT_BLOCKS.containsKey("marble_pillar"));
        assertTrue(Configurations.SPEC.isLoaded());
        assertEquals(8, Configurations.integer("general.amountYouGetFromFactoryBlockCrafting"));
        assertFalse(Configurations.feature("LIMESTONE"));
        // A key missing from the file falls back to its default, 1.35.
        assertEquals(1.35, Configurations.decimal("general.concreteVelocityMult"));
        // Reading a key through an accessor of the wrong type throws instead of converting.
        assertThrows(IllegalArgumentException.class, () -> Configurations.bool("general.amountYouGetFromFactoryBlockCrafting"));
        assertThrows(IllegalArgumentException.class, () -> Configurations.integer("general.concreteVelocityMult"));
    }

    @Test void dedicatedServerRunPrintsWhatGotRegistered() throws Exception {
        Path game = dir.resolve("server");
        write(game, "[features]\nmarble = false\n");
        // A fresh JVM on the same classpath lets the marble setting apply without this JVM's
        // already-loaded config.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
                "net.minecraftforge.fml.loading.Launcher", "--server").directory(game.toFile()).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        // The captured output is passed as the failure message, so a crash shows the server log.
        assertEquals(0, process.waitFor(), out);
        assertTrue(out.contains("DEDICATED_SERVER"), out);
        assertTrue(out.contains("chisel:limestone_raw") && out.contains("chisel:chisel_iron") && out.contains("limestone (2)"), out);
        // Nothing registered by the marble feature is listed, and neither is chisel:aluminum.
        assertFalse(out.contains("chisel:marble_raw") || out.contains("chisel:marble_pillar") || out.contains("chisel:aluminum"), out);
    }
}
