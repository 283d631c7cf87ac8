package team.chisel.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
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
    private static final Minecraft MC = Minecraft.getInstance();

    @BeforeAll
    static void start() {
        Launcher.start(true);
    }

    private static BlockState variant(Predicate<Catalog.Variant> test) {
        return BuiltInRegistries.BLOCK.stream().filter(b -> b instanceof ICarvable c && test.test(c.variation())).findFirst().orElseThrow().defaultBlockState();
    }

    @Test
    void previewHasACellPerPositionAndHidesSharedFaces() {
        BlockState marble = variant(v -> v.group().equals("marble"));
        MC.getModelManager().models.put(marble, (random, parts, data) -> parts.add(new BlockStateModelPart() {
            public List<BakedQuad> getQuads(Direction side) { return List.of(new BakedQuad(null, null, null, null, 0, 0, 0, 0, side, null)); }
            public boolean useAmbientOcclusion() { return true; }
            public Material.Baked particleMaterial() { return null; }
            public int materialFlags() { return 0; }
        }));
        var state = PreviewRenderState.extract(marble, PreviewType.PLUS, -15, 30, 1, 0, 0, 74);
        assertEquals(5, state.cells().size());
        var centre = state.cells().stream().filter(c -> c.pos().equals(new BlockPos(1, 2, 0))).findFirst().orElseThrow().model().parts.getFirst();
        assertEquals(List.of(), centre.getQuads(Direction.UP));
        assertEquals(1, centre.getQuads(Direction.NORTH).size());

        var collector = new SubmitNodeCollector();
        ((PreviewRenderer) RegisterPictureInPictureRendererEvent.RENDERERS.getFirst()).render(state, new PoseStack(), collector);
        assertEquals(5, collector.submitted.size());
    }

    private static Vec3 tick(boolean forward, boolean water) {
        MC.options.keyUp.down = forward;
        MC.player.inWater = water;
        MC.player.setDeltaMovement(new Vec3(0.2, -0.1, 0.1));
        MC.tick();
        return MC.player.getDeltaMovement();
    }

    @Test
    void speedupMultipliesHorizontalMotionWhileMoving() {
        MC.player.serverPlayer.level().setBlock(new BlockPos(0, 63, 0), variant(v -> v.properties().speedup()), 3);
        MC.player.x = MC.player.z = 0.5;
        MC.player.y = 64;
        MC.player.onGround = true;
        double m = Configurations.decimal("general.concreteVelocityMult");
        Vec3 moved = tick(true, false);
        assertEquals(0.2 * m, moved.x, 1e-9);
        assertEquals(-0.1, moved.y);
        assertEquals(0.1 * m, moved.z, 1e-9);
        assertEquals(0.2, tick(false, false).x, 1e-9);
        assertEquals(0.2, tick(true, true).x, 1e-9);
    }
}
