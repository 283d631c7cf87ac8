/*
 * Keeps each client level's chunk texture offsets, as sent by the server, and answers offset
 * queries for rendering. register connects receive to the offset network and offset to the CTM
 * provider registry, and clears everything on logout. receive stores or removes a chunk's packed
 * value and marks that chunk column dirty so it rebuilds. offset looks the value up again during
 * rendering.
 */
package team.chisel.client;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;

import team.chisel.client.mixin.RenderRegionAccess;
import team.chisel.common.item.ItemOffsetTool;
import team.chisel.common.network.OffsetNetwork;
import team.chisel.ctm.client.texture.ctx.OffsetProviderRegistry;

/**
 * Client-side implementation of offsets.
 */
public final class ClientOffsets {

    /**
     * Weak keys let a discarded ClientLevel drop out. The synchronized outer map and concurrent
     * inner maps let packet handling and offset queries run on different threads. Inner keys are
     * packed chunk positions.
     */
    private static final Map<ClientLevel, ConcurrentMap<Long, Integer>> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static void register() {
        OffsetNetwork.clientReceiver = ClientOffsets::receive;
        OffsetProviderRegistry.INSTANCE.registerProvider(ClientOffsets::offset);
        // Logging out drops every level's offsets so none carry over to the next session.
        ClientPlayerNetworkEvent.LoggingOut.BUS.addListener(e -> DATA.clear());
    }

    // client packet handler
    private static void receive(OffsetNetwork.Packet p) {
        ClientLevel world = Minecraft.getInstance().level;
        // Packets for a dimension other than the current level are ignored, not stored.
        if (world == null || !world.dimension().identifier().equals(p.dimension())) return;

        ConcurrentMap<Long, Integer> map = DATA.computeIfAbsent(world, w -> new ConcurrentHashMap<>());
        // A packed value of 0 is removed instead of stored, because lookups already treat a
        // missing chunk as 0.
        if (p.packed() == 0) {
            map.remove(p.chunk());
        } else {
            map.put(p.chunk(), p.packed());
        }
        ChunkPos cp = ChunkPos.unpack(p.chunk());
        // Marks every section from the lowest to the highest in the chunk column dirty, so all of
        // them are rebuilt with the new offset.
        world.setSectionRangeDirty(cp.x(), world.getMinSectionY(), cp.z(), cp.x(), world.getMinSectionY() + world.getSectionsCount() - 1, cp.z());
    }

    // client query
    // (world, blockPos)
    public static BlockPos offset(BlockAndTintGetter level, BlockPos pos) {
        // Render regions are not ClientLevels, so the mixin accessor supplies the level behind
        // them. Any other getter yields no offset.
        ClientLevel clientLevel = level instanceof ClientLevel cl ? cl
                : level instanceof RenderRegionAccess a ? a.chisel$level() : null;
        if (clientLevel == null) return BlockPos.ZERO;
        ConcurrentMap<Long, Integer> map = DATA.get(clientLevel);
        if (map == null) return BlockPos.ZERO;
        // A chunk missing from the map decodes from 0. Blocks are mapped to chunks by their x and
        // z.
        return new ItemOffsetTool.OffsetData(map.getOrDefault(ChunkPos.containing(pos).pack(), 0)).getOffset();
    }

    // static only
    private ClientOffsets() {}
}
