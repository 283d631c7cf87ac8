/* Stand-in for Minecraft's Connection: the netty handler ending a player's channel; send writes into it. */
package net.minecraft.network;

import io.netty.channel.*;
import net.minecraft.network.protocol.*;
import net.minecraft.network.protocol.game.*;

public class Connection extends ChannelInboundHandlerAdapter {
    private Channel channel;

    public Connection(PacketFlow receiving) { }
    public static void configureInMemoryPipeline(ChannelPipeline pipeline, PacketFlow flow) { }
    /**
     * Empty here, unlike Minecraft, which installs the protocol's packet encoder, so packets pass
     * as plain objects.
     */
    public void setupOutboundProtocol(GameProtocols.Info protocol) { }
    public void setupInboundProtocol(GameProtocols.Info protocol, Object listener) { }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) { channel = ctx.channel(); }

    public void send(Object packet) {
        if (channel != null && channel.isOpen()) channel.writeAndFlush(packet);
    }
}
