/*
 * Sends a per-chunk packed value from server to client over one play channel. register builds the
 * channel with a single clientbound message, then listens for chunk watch events so a player who
 * starts watching a chunk gets that chunk's value from OffsetStorage. broadcast pushes a changed
 * value to every player tracking the chunk. On the client each packet is handled on the main
 * thread by clientReceiver, which must be replaced before any packet arrives.
 */
package team.chisel.common.network;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.level.ChunkWatchEvent;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

import team.chisel.common.util.OffsetStorage;

public final class OffsetNetwork {
    public record Packet(Identifier dimension, long chunk, int packed) {
        public Packet {
            // packed must fit in 12 bits, 0 to 0xFFF (4095). Decoding also goes through this
            // constructor, so an out-of-range incoming value throws before it reaches the
            // receiver.
            if (packed < 0 || packed > 0xFFF) throw new IllegalArgumentException("Invalid native Chisel offset packet");
        }
        public static final StreamCodec<FriendlyByteBuf, Packet> CODEC = new StreamCodec<>() {
            @Override public Packet decode(FriendlyByteBuf buf) {
                // Reads fields in the order encode writes them: dimension, packed chunk position,
                // then packed value as a var int.
                return new Packet(buf.readIdentifier(), buf.readLong(), buf.readVarInt());
            }
            @Override public void encode(FriendlyByteBuf buf, Packet value) {
                buf.writeIdentifier(value.dimension);
                buf.writeLong(value.chunk);
                buf.writeVarInt(value.packed);
            }
        };
    }
    /**
     * Volatile so a receiver installed from another thread is seen by the main-thread handler; the
     * default throws, so a client that never installs one fails loudly.
     */
    public static volatile Consumer<Packet> clientReceiver = packet -> { throw new IllegalStateException("Chisel client offset receiver not installed"); };
    private static final SimpleChannel CHANNEL = ChannelBuilder.named(Identifier.parse("chisel:chunk_offsets")).networkProtocolVersion(1).simpleChannel();

    /**
     * Must run once before any send: it registers the message under id 0 and builds the channel
     * before the watch listener is added.
     */
    public static void register() {
        CHANNEL.messageBuilder(Packet.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .codec(Packet.CODEC.cast())
                .consumerMainThread((packet, context) -> {
                    // The message is registered only as clientbound, so reaching this on the
                    // server is treated as an error.
                    if (!context.isClientSide()) throw new IllegalStateException("Clientbound offset received on server");
                    clientReceiver.accept(packet);
                    context.setPacketHandled(true);
                })
                .add();
        CHANNEL.build();
        // Replies to the watching player only, with the value currently stored for that chunk, so
        // each newly seen chunk starts in sync.
        ChunkWatchEvent.Watch.BUS.addListener(event -> CHANNEL.send(new Packet(
                event.getLevel().dimension().identifier(),
                event.getPos().pack(),
                OffsetStorage.get(event.getLevel()).packed(event.getPos())),
                PacketDistributor.PLAYER.with(event.getPlayer())));
    }

    public static void broadcast(ServerLevel level, LevelChunk chunk, int packed) {
        CHANNEL.send(new Packet(level.dimension().identifier(), chunk.getPos().pack(), packed),
                PacketDistributor.TRACKING_CHUNK.with(chunk));
    }
    private OffsetNetwork() {}
}
