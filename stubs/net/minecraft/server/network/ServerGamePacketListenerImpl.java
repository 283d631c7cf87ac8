/* Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's play connection on the server. */
package net.minecraft.server.network;

import net.minecraft.network.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public record ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player, CommonListenerCookie cookie) {
    public void send(Object packet) { connection.send(packet); }
}
