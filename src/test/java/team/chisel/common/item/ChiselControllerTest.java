/*
 * Tests left-click chiseling in each mode on a 3x3 wall facing north at CENTRE. init fills the
 * static client, server player and level, and ChiselConfigTest calls it with its own launcher.
 * hold writes the target and mode into the stack, gives the server player that stack and the
 * client player a copy, then counts the cuboid gizmos drawn for one highlight event. count tallies
 * matching states in level.states. The test chains SINGLE, PANEL, COLUMN and ROW clicks and tracks
 * block counts and chisel damage between them.
 */
package team.chisel.common.item;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import team.chisel.api.carving.ICarvingVariation;
import team.chisel.common.carving.Carving;
import team.chisel.common.init.ChiselItems;
import team.chisel.common.util.NBTUtil;

class ChiselControllerTest {
    static final BlockPos CENTRE = new BlockPos(0, 65, 0);
    static Minecraft mc;
    static ServerPlayer player;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        init(Launcher.start(true));
    }

    static void init(Launcher launcher) {
        mc = launcher.client;
        player = launcher.player;
        level = launcher.server.overworld();
    }

    /**
     * Indexes into the group's variation list, so index 0 of "marble" is its first variation.
     */
    static ICarvingVariation variant(String group, int index) {
        return Carving.chisel.getGroup(group).getVariations().get(index);
    }

    /** Builds a 3x3 wall of state facing north around CENTRE. */
    static void wall(BlockState state) {
        for (BlockPos pos : ChiselMode.PANEL.getCandidates(player, CENTRE, Direction.NORTH)) level.setBlock(pos, state, 3);
    }

    /** Holds chisel with this target and mode on both sides; returns the outlines the client draws when aiming at CENTRE. */
    static long hold(ItemStack chisel, ICarvingVariation target, ChiselMode mode) {
        NBTUtil.setChiselTarget(chisel, target.getStack(), level.registryAccess());
        NBTUtil.setChiselMode(chisel, mode);
        player.setItemInHand(InteractionHand.MAIN_HAND, chisel);
        // The client gets a copy so that the two sides hold separate stacks, each carrying the
        // same target and mode.
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, chisel.copy());
        // Clearing first means only the outlines from this one event are counted.
        mc.levelRenderer.gizmos.clear();
        RenderHighlightEvent.Block.BUS.post(new RenderHighlightEvent.Block(new BlockHitResult(new Vec3(0.5, 65.5, 0), Direction.NORTH, CENTRE, false), mc.levelRenderer));
        return mc.levelRenderer.gizmos.stream().filter(g -> g instanceof Gizmos.Cuboid).count();
    }

    static long count(BlockState state) {
        // Compares by identity, counting positions that hold exactly this state object.
        return level.states.values().stream().filter(s -> s == state).count();
    }

    @Test
    void leftClicksChiselEveryCandidateOfTheGroup() {
        BlockState a = variant("marble", 0).getBlockState(), b = variant("marble", 1).getBlockState();
        wall(a);
        ItemStack chisel = new ItemStack(ChiselItems.chisel_iron.get());
        assertEquals(9, hold(chisel, variant("marble", 1), ChiselMode.PANEL));
        int sounds = level.sounds.size();
        // A chiseling left click returns false.
        assertFalse(mc.gameMode.startDestroyBlock(CENTRE, Direction.NORTH));
        assertEquals(9, count(b));
        assertEquals(9, chisel.getDamageValue());
        // Each of the 9 converted blocks costs one damage and plays one sound.
        assertEquals(sounds + 9, level.sounds.size());

        // SINGLE draws no outlines.
        assertEquals(0, hold(chisel, variant("marble", 2), ChiselMode.SINGLE));
        mc.gameMode.startDestroyBlock(CENTRE, Direction.NORTH);
        assertEquals(8, count(b));
        assertEquals(variant("marble", 2).getBlockState(), level.getBlockState(CENTRE));
        // Only CENTRE changed, so damage rises from 9 to 10.
        assertEquals(10, chisel.getDamageValue());

        BlockState limestone = variant("limestone", 0).getBlockState();
        level.setBlock(CENTRE.offset(1, 0, 0), limestone, 3);
        hold(chisel, variant("marble", 0), ChiselMode.PANEL);
        mc.gameMode.startDestroyBlock(CENTRE, Direction.NORTH);
        // The panel converts the 8 marble blocks and skips the limestone, which brings damage to
        // 18.
        assertEquals(8, count(a));
        assertEquals(limestone, level.getBlockState(CENTRE.offset(1, 0, 0)));

        hold(chisel, variant("marble", 1), ChiselMode.COLUMN);
        mc.gameMode.startDestroyBlock(CENTRE, Direction.NORTH);
        assertEquals(b, level.getBlockState(CENTRE.offset(0, 1, 0)));
        // The column turns three a blocks into b, which brings damage to 21.
        assertEquals(3, count(b));
        hold(chisel, variant("marble", 2), ChiselMode.ROW);
        mc.gameMode.startDestroyBlock(CENTRE.offset(-1, -1, 0), Direction.NORTH);
        assertEquals(2, count(variant("marble", 2).getBlockState()));
        // The row changed two blocks, so damage reaches 18 + 3 + 2 = 23.
        assertEquals(23, chisel.getDamageValue());

        // A target of another group leaves the wall alone.
        hold(chisel, variant("limestone", 1), ChiselMode.PANEL);
        mc.gameMode.startDestroyBlock(CENTRE, Direction.NORTH);
        assertEquals(2, count(b));
        // The wall is unchanged and the chisel takes no damage.
        assertEquals(23, chisel.getDamageValue());
    }
}
