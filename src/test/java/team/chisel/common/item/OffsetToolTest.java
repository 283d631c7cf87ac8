/*
 * Checks the offset tool: a right-click near an edge of a block's face shifts an offset that is
 * kept per chunk in the level's saved data. The main test follows one offset through save and
 * reload, the client's copy, logging out and joining again, the highlight drawn for the hit block,
 * and back to zero, at which point the chunk drops out of the saved data. The other two tests call
 * ItemOffsetTool directly to check which edge a hit points at and how each axis wraps.
 */
package team.chisel.common.item;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.fml.loading.Launcher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import team.chisel.client.ClientOffsets;
import team.chisel.common.init.ChiselItems;
import team.chisel.common.util.OffsetStorage;

class OffsetToolTest {
    private static Launcher launcher;

    @BeforeAll
    static void start() {
        launcher = Launcher.start(true);
    }

    @Test
    void rightClicksShiftTheChunkOnBothSides() {
        Minecraft mc = launcher.client;
        ServerLevel level = launcher.server.overworld();
        // Both blocks lie in chunk 0, 0, which covers x and z from 0 to 15.
        BlockPos pos = new BlockPos(2, 64, 3), stone = new BlockPos(5, 64, 3);
        level.setBlock(pos, BuiltInRegistries.BLOCK.getValue(Identifier.parse("chisel:marble_raw")).defaultBlockState(), 3);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        launcher.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ChiselItems.offsettool.get()));
        // Near the top edge of the north face.
        BlockHitResult hit = new BlockHitResult(new Vec3(2.5, 64.9, 3), Direction.NORTH, pos, false);
        // A hit at y 64.9 is nearest the face's top edge, so the chunk's offset becomes one block
        // up.
        mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND, hit);
        BlockPos up = new BlockPos(0, 1, 0);
        assertEquals(up, OffsetStorage.read(level, pos).getOffset());
        // Saving and reloading the data storage checks that the offset is read back unchanged.
        level.getDataStorage().save();
        level.getDataStorage().reload();
        assertEquals(up, OffsetStorage.read(level, pos).getOffset());
        // The client's copy holds for the whole chunk at any height: x 15, y 0 gets it, while x 16
        // lies in the next chunk and gets zero.
        assertEquals(up, ClientOffsets.offset(mc.level, new BlockPos(15, 0, 0)));
        assertEquals(BlockPos.ZERO, ClientOffsets.offset(mc.level, new BlockPos(16, 64, 3)));

        // Logging out clears the client's offsets.
        ClientPlayerNetworkEvent.LoggingOut.BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(BlockPos.ZERO, ClientOffsets.offset(mc.level, pos));
        // Joining again, the player is sent the offsets of the chunks around it.
        launcher.server.getPlayerList().placeNewPlayer(launcher.player);
        assertEquals(up, ClientOffsets.offset(mc.level, pos));

        mc.levelRenderer.gizmos.clear();
        // The highlight draws two lines and a rectangle whose b and c corners sit at y 65, the top
        // of the block at y 64.
        RenderHighlightEvent.Block.BUS.post(new RenderHighlightEvent.Block(hit, mc.levelRenderer));
        assertEquals(2, mc.levelRenderer.gizmos.stream().filter(g -> g instanceof Gizmos.Line).count());
        Gizmos.Rect rect = (Gizmos.Rect) mc.levelRenderer.gizmos.stream().filter(g -> g instanceof Gizmos.Rect).findFirst().orElseThrow();
        assertEquals(65, rect.b().y, 1e-9);
        assertEquals(65, rect.c().y, 1e-9);

        // A hit on the plain stone in the same chunk leaves the offset as it was.
        mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(5.5, 64.9, 3), Direction.NORTH, stone, false));
        assertEquals(up, OffsetStorage.read(level, pos).getOffset());
        // Each axis keeps 4 bits, so 15 more moves up take y from 1 to 16, which wraps to 0; a
        // zero offset then leaves no entry under chunks in the saved data, and the client sees
        // zero too.
        for (int i = 0; i < 15; i++) mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND, hit);
        assertEquals(BlockPos.ZERO, OffsetStorage.read(level, pos).getOffset());
        CompoundTag saved = (CompoundTag) OffsetStorage.CODEC.encodeStart(NbtOps.INSTANCE, OffsetStorage.get(level)).getOrThrow();
        assertTrue(saved.getCompoundOrEmpty("chunks").keySet().isEmpty());
        assertEquals(BlockPos.ZERO, ClientOffsets.offset(mc.level, pos));
    }

    @Test
    void moveDirPointsAtTheNearestEdgeOfTheFace() {
        // getMoveDir takes the face and the hit's position within the block, and the nearest edge
        // wins: on UP, x 0.9 is 0.1 from the east edge, while z 0.6 is 0.4 from the south edge, so
        // EAST.
        assertEquals(Direction.EAST, ItemOffsetTool.getMoveDir(Direction.UP, 0.9, 1, 0.6));
        assertEquals(Direction.NORTH, ItemOffsetTool.getMoveDir(Direction.UP, 0.4, 1, 0.1));
        assertEquals(Direction.SOUTH, ItemOffsetTool.getMoveDir(Direction.WEST, 0, 0.4, 0.95));
        assertEquals(Direction.DOWN, ItemOffsetTool.getMoveDir(Direction.SOUTH, 0.3, 0.05, 1));
    }

    @Test
    void eachAxisWrapsWithinItsOwnFourBits() {
        // DOWN wraps y from 0 to 15, EAST sets x to 1 and NORTH wraps z to 15; packed puts x in
        // the low 4 bits, then y, then z, giving 0xFF1.
        ItemOffsetTool.OffsetData data = new ItemOffsetTool.OffsetData(0);
        data.move(Direction.DOWN);
        data.move(Direction.EAST);
        data.move(Direction.NORTH);
        assertEquals(new BlockPos(1, 15, 15), data.getOffset());
        assertEquals(0xFF1, data.packed());
    }
}
