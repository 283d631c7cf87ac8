/*
 * Keeps one fake survival ServerPlayer per ServerLevel, created lazily and wired to a Netty
 * EmbeddedChannel instead of a socket, so code that sends packets to a player still works. Callers
 * fetch the player with get, call drain to discard outbound packets that pile up in the channel,
 * and call close for a stopping server. Every access to the shared map is synchronized on the
 * class.
 */
package team.chisel.common.util;

import com.mojang.authlib.GameProfile;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.util.ReferenceCountUtil;

import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.game.GameProtocols;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;

/** Unspawned per-level survival players backed by an in-memory connection. */
public final class MachinePlayers {
  private record Actor(ServerPlayer player, EmbeddedChannel channel) {}

  /**
   * Keyed by level identity; entries keep their levels reachable until close removes them.
   */
  private static final Map<ServerLevel, Actor> ACTORS = new IdentityHashMap<>();

  public static synchronized ServerPlayer get(ServerLevel level) {
    return ACTORS.computeIfAbsent(level, MachinePlayers::create).player;
  }

  private static Actor create(ServerLevel level) {
    var server = level.getServer();
    var profile = new GameProfile(
        UUID.nameUUIDFromBytes("Chisel:AutoChisel".getBytes(StandardCharsets.UTF_8)), "[Chisel]");
    var player = new ServerPlayer(server, level, profile, ClientInformation.createDefault());
    var connection = new Connection(PacketFlow.SERVERBOUND);
    var channel = new EmbeddedChannel(new ChannelInitializer<Channel>() {
      @Override protected void initChannel(Channel ch) {
        Connection.configureInMemoryPipeline(ch.pipeline(), PacketFlow.SERVERBOUND);
        ch.pipeline().addLast("packet_handler", connection);
      }
    });
    // The listener must exist before setupInboundProtocol, which receives player.connection as its
    // handler.
    player.connection = new ServerGamePacketListenerImpl(server, connection, player,
        CommonListenerCookie.createInitial(profile, false));
    var decorator = RegistryFriendlyByteBuf.decorator(level.registryAccess());
    connection.setupOutboundProtocol(GameProtocols.CLIENTBOUND_TEMPLATE.bind(decorator));
    // Decoding context for inbound packets: no infinite materials and no command-block access.
    connection.setupInboundProtocol(GameProtocols.SERVERBOUND_TEMPLATE.bind(decorator, new GameProtocols.Context() {
      @Override public boolean hasInfiniteMaterials() { return false; }
      @Override public boolean canUseCommandBlocks() { return false; }
    }), player.connection);
    player.setGameMode(GameType.SURVIVAL);
    return new Actor(player, channel);
  }

  public static synchronized void drain(ServerLevel level) {
    var actor = ACTORS.get(level);
    if (actor == null) return;
    Object packet;
    while ((packet = actor.channel.readOutbound()) != null) ReferenceCountUtil.release(packet);
  }

  public static synchronized void close(MinecraftServer server) {
    for (var iterator = ACTORS.entrySet().iterator(); iterator.hasNext(); ) {
      var entry = iterator.next();
      // Only actors belonging to the given server are removed, and iterator.remove avoids a
      // ConcurrentModificationException during the loop.
      if (entry.getKey().getServer() == server) {
        // Closes the channel and releases any messages still pending in it.
        entry.getValue().channel.finishAndReleaseAll();
        iterator.remove();
      }
    }
  }

  private MachinePlayers() {}
}
