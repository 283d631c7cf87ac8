/* Stand-in for Minecraft's FriendlyByteBuf: game values over a netty buffer. */
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public long readLong() { return source.readLong(); }
    public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }
    public int readVarInt() {
        int v = 0, shift = 0; byte b;
        // No length limit here, unlike Minecraft, which throws once a VarInt runs past five bytes.
        do { b = source.readByte(); v |= (b & 0x7F) << shift; shift += 7; } while (b < 0);
        return v;
    }
    public FriendlyByteBuf writeVarInt(int v) { for (; (v & ~0x7F) != 0; v >>>= 7) source.writeByte(v & 0x7F | 0x80); source.writeByte(v); return this; }
    public String readUtf(int max) {
        String s = source.readCharSequence(readVarInt(), StandardCharsets.UTF_8).toString();
        if (s.length() > max) throw new IllegalStateException("String longer than " + max);
        return s;
    }
    public String readUtf() { return readUtf(32767); }
    public FriendlyByteBuf writeUtf(String s, int max) {
        if (s.length() > max) throw new IllegalStateException("String longer than " + max);
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(b.length).source.writeBytes(b);
        return this;
    }
    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, 32767); }
    public Identifier readIdentifier() { return Identifier.parse(readUtf()); }
    public FriendlyByteBuf writeIdentifier(Identifier id) { return writeUtf(id.toString()); }
    public BlockPos readBlockPos() { return new BlockPos(source.readInt(), source.readInt(), source.readInt()); }
    /**
     * Three ints here, twelve bytes, unlike Minecraft, which packs the position into one long.
     */
    public FriendlyByteBuf writeBlockPos(BlockPos p) { source.writeInt(p.getX()).writeInt(p.getY()).writeInt(p.getZ()); return this; }
}
