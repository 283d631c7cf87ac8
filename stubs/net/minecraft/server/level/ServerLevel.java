/* Stand-in for Minecraft's ServerLevel: a level with saved data and chunk watchers. */
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
import net.minecraftforge.event.level.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    @Override
    public RegistryAccess registryAccess() { return server.registryAccess(); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public List<ServerPlayer> getPlayersWatching(ChunkPos pos) {
        return server.getPlayerList().getPlayers().stream().filter(p -> {
            ChunkPos at = ChunkPos.containing(p.blockPosition());
            return p.level() == this && Math.abs(at.x() - pos.x()) <= 8 && Math.abs(at.z() - pos.z()) <= 8;
        }).toList();
    }

    public void watchChunk(ServerPlayer player, ChunkPos pos) { ChunkWatchEvent.Watch.BUS.post(new ChunkWatchEvent.Watch(player, pos, this)); }
}
