/* Stand-in for Minecraft's PlayerList: the players on a server; a joining player starts watching the chunks around it. */
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraftforge.event.*;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }
    public MinecraftServer getServer() { return server; }
    public List<ServerPlayer> getPlayers() { return players; }

    /**
     * Takes only the player, unlike Minecraft's, which also takes the connection and a listener
     * cookie.
     */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        OnDatapackSyncEvent.BUS.post(new OnDatapackSyncEvent(this));
        ChunkPos at = ChunkPos.containing(player.blockPosition());
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) ((ServerLevel) player.level()).watchChunk(player, new ChunkPos(at.x() + x, at.z() + z));
    }
}
