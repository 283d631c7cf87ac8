/* Stand-in for Minecraft's GameProtocols: the play protocol templates, bound to a buffer decorator. */
package net.minecraft.network.protocol.game;

import io.netty.buffer.*;
import java.util.function.*;
import net.minecraft.network.*;
import net.minecraft.network.protocol.*;

public final class GameProtocols {
    public static final Template CLIENTBOUND_TEMPLATE = new Template(PacketFlow.CLIENTBOUND), SERVERBOUND_TEMPLATE = new Template(PacketFlow.SERVERBOUND);

    public record Template(PacketFlow flow) {
        public Info bind(Function<ByteBuf, RegistryFriendlyByteBuf> decorator) { return new Info(flow, decorator, null); }
        public Info bind(Function<ByteBuf, RegistryFriendlyByteBuf> decorator, Context context) { return new Info(flow, decorator, context); }
    }

    public record Info(PacketFlow flow, Function<ByteBuf, RegistryFriendlyByteBuf> decorator, Context context) { }

    public interface Context {
        boolean hasInfiniteMaterials();

        boolean canUseCommandBlocks();
    }

    private GameProtocols() { }
}
