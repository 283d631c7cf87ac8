/* Stand-in for Forge's ChunkWatchEvent: a player starts watching a chunk. */
package net.minecraftforge.event.level;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class ChunkWatchEvent {
    public record Watch(ServerPlayer getPlayer, ChunkPos getPos, ServerLevel getLevel) {
        public static final EventBus<Watch> BUS = new EventBus<>();
    }
}
