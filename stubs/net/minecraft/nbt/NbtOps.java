/* Stand-in for Minecraft's NbtOps: DynamicOps over NBT tags. */
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;

import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.nbt.Tag.*;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private static <R> DataResult<R> fail(String what, Tag in) { return DataResult.error(() -> "Not a " + what + ": " + in); }
    public Tag empty() { return EndTag.INSTANCE; }
    public Tag createString(String value) { return new StringTag(value); }
    public Tag createNumeric(Number value) { return new NumericTag(value); }
    public Tag createBoolean(boolean value) { return new NumericTag((byte) (value ? 1 : 0)); }
    public Tag createList(Stream<Tag> values) { ListTag l = new ListTag(); values.forEach(l::add); return l; }
    public Tag createMap(Map<String, Tag> values) { CompoundTag c = new CompoundTag(); c.tags.putAll(values); return c; }
    public DataResult<String> getStringValue(Tag in) { return in instanceof StringTag s ? DataResult.success(s.value()) : fail("string", in); }
    public DataResult<Number> getNumberValue(Tag in) { return in instanceof NumericTag n ? DataResult.success(n.value()) : fail("number", in); }
    public DataResult<Boolean> getBooleanValue(Tag in) { return getNumberValue(in).map(n -> n.byteValue() != 0); }
    public DataResult<Stream<Tag>> getStream(Tag in) { return in instanceof ListTag l ? DataResult.success(l.stream()) : fail("list", in); }
    public DataResult<MapLike<Tag>> getMap(Tag in) { return in instanceof CompoundTag c ? DataResult.success(MapLike.of(c.tags)) : fail("compound", in); }
}
