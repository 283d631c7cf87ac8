/* Stand-in for Forge's PacketDistributor: picks the players a message goes to. */
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunk;

public record PacketDistributor<T>(Function<T, List<ServerPlayer>> players) {
    public record PacketTarget(List<ServerPlayer> players) {}
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>(chunk -> ((ServerLevel) chunk.getLevel()).getPlayersWatching(chunk.getPos()));

    public PacketTarget with(T value) { return new PacketTarget(players.apply(value)); }
}
