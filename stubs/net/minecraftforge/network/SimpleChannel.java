/* Stand-in for Forge's SimpleChannel: encodes each message into a netty buffer and hands it, decoded, to the in-process client. */
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public final class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    /**
     * The id is ignored and messages are keyed by class alone, so a second builder added for the
     * same class replaces the first; Forge uses the id as the discriminator.
     */
    public <MSG> MessageBuilder<MSG> messageBuilder(Class<MSG> type, int id, NetworkDirection direction) { return new MessageBuilder<>(type, direction); }
    public SimpleChannel build() { return this; }

    public void send(Object message, PacketDistributor.PacketTarget target) {
        MessageBuilder<?> builder = messages.get(message.getClass());
        for (ServerPlayer player : target.players()) {
            if (player.client != null) builder.deliver(message);
            else if (player.connection != null) player.connection.send(message);
        }
    }

    public final class MessageBuilder<MSG> {
        private final Class<MSG> type;
        private final NetworkDirection direction;
        private StreamCodec<FriendlyByteBuf, MSG> codec;
        private BiConsumer<MSG, CustomPayloadEvent.Context> consumer;

        private MessageBuilder(Class<MSG> type, NetworkDirection direction) { this.type = type; this.direction = direction; }

        public MessageBuilder<MSG> codec(StreamCodec<FriendlyByteBuf, MSG> codec) { this.codec = codec; return this; }
        /**
         * deliver calls the consumer at once on the sending thread, unlike Forge, which queues it
         * onto the main thread.
         */
        public MessageBuilder<MSG> consumerMainThread(BiConsumer<MSG, CustomPayloadEvent.Context> consumer) { this.consumer = consumer; return this; }
        public MessageBuilder<MSG> add() { messages.put(type, this); return this; }

        private void deliver(Object message) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            codec.encode(buf, type.cast(message));
            consumer.accept(codec.decode(buf), new CustomPayloadEvent.Context(direction == NetworkDirection.PLAY_TO_CLIENT));
        }
    }
}
