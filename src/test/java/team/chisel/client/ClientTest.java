/*
 * Plays the client side on a launch that loads a resource pack written beforehand. One test
 * renders a block preview and counts its cells and the faces they keep. The other stands the
 * player on a speedup block and checks when the config multiplier scales its motion.
 */
package team.chisel.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterPictureInPictureRendererEvent;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import team.chisel.api.block.ICarvable;
import team.chisel.client.gui.PreviewRenderState;
import team.chisel.client.gui.PreviewRenderer;
import team.chisel.client.gui.PreviewType;
import team.chisel.common.config.Configurations;
import team.chisel.common.init.Catalog;

class ClientTest {
    /**
     * One client shared by both tests, so a tick in one runs on the same player and options as in
     * the other.
     */
    private static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void start() throws IOException {
        // A resource pack whose marble_bricks model is a full cube, each face culled on its own side.
        Path models = Files.createDirectories(Path.of("resourcepacks/cube/assets/chisel/models/block"));
        // Gives one entry per direction, each culled on its own side, e.g.
        // "north":{"texture":"chisel:block/m","cullface":"north"}, joined with commas.
        String faces = Arrays.stream(Direction.values()).map(d -> d.name().toLowerCase(Locale.ROOT))
            .map(d -> "\"" + d + "\":{\"texture\":\"chisel:block/m\",\"cullface\":\"" + d + "\"}").collect(Collectors.joining(","));
        Files.writeString(models.resolve("marble_bricks.json"), "{\"elements\":[{\"faces\":{" + faces + "}}]}");
        // The pack is written before the launch, so the model is on disk when resources load.
        Launcher.start(true);
    }

    private static BlockState variant(Predicate<Catalog.Variant> test) {
        // Takes the first registered carvable block whose catalog variant passes test, and throws
        // if there is none.
        return BuiltInRegistries.BLOCK.stream().filter(b -> b instanceof ICarvable c && test.test(c.variation())).findFirst().orElseThrow().defaultBlockState();
    }

    @Test
    void previewHasACellPerPositionAndHidesSharedFaces() {
        BlockState marble = variant(v -> v.id().equals("marble_bricks"));
        var state = PreviewRenderState.extract(marble, PreviewType.PLUS, -15, 30, 1, 0, 0, 74);
        // The PLUS preview has five cells, the centre and its four neighbours.
        assertEquals(5, state.cells().size());
        var centre = state.cells().stream().filter(c -> c.pos().equals(new BlockPos(1, 2, 0))).findFirst().orElseThrow().model().parts.getFirst();
        // Every face is culled on its own side, so the centre has no unculled quads; only north
        // and south survive, the four faces it shares within the plus being dropped.
        assertEquals(List.of(), centre.getQuads(null));
        assertEquals(List.of(Direction.NORTH, Direction.SOUTH), Arrays.stream(Direction.values()).filter(d -> !centre.getQuads(d).isEmpty()).toList());

        var collector = new SubmitNodeCollector();
        ((PreviewRenderer) RegisterPictureInPictureRendererEvent.RENDERERS.getFirst()).render(state, new PoseStack(), collector);
        // The first registered picture-in-picture renderer submits one node per cell.
        assertEquals(5, collector.submitted.size());
    }

    /**
     * Each call sets the motion afresh to (0.2, -0.1, 0.1) before a tick, so one call's result
     * does not carry into the next.
     */
    private static Vec3 tick(boolean forward, boolean water) {
        MC.options.keyUp.down = forward;
        MC.player.inWater = water;
        MC.player.setDeltaMovement(new Vec3(0.2, -0.1, 0.1));
        MC.tick();
        return MC.player.getDeltaMovement();
    }

    @Test
    void speedupMultipliesHorizontalMotionWhileMoving() {
        // The speedup block sits at y 63, right under the player, who stands on the ground at the
        // centre of (0, 64, 0).
        MC.player.serverPlayer.level().setBlock(new BlockPos(0, 63, 0), variant(v -> v.properties().speedup()), 3);
        MC.player.x = MC.player.z = 0.5;
        MC.player.y = 64;
        MC.player.onGround = true;
        double m = Configurations.decimal("general.concreteVelocityMult");
        Vec3 moved = tick(true, false);
        // Moving forward on the block scales x and z by the multiplier, 0.2 to 0.2·m and 0.1 to
        // 0.1·m, while the vertical -0.1 is left as it is.
        assertEquals(0.2 * m, moved.x, 1e-9);
        assertEquals(-0.1, moved.y);
        assertEquals(0.1 * m, moved.z, 1e-9);
        // Without the forward key, or while in water, x stays 0.2.
        assertEquals(0.2, tick(false, false).x, 1e-9);
        assertEquals(0.2, tick(true, true).x, 1e-9);
    }
}
