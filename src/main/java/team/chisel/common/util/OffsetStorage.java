/*
 * Saves one packed offset value per chunk in the level's saved data, keyed by packed chunk
 * position. read turns a chunk's value into OffsetData, and move applies a direction, stores the
 * result, marks the data dirty and broadcasts the new value. Zero is the default and is never
 * stored.
 */
package team.chisel.common.util;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import team.chisel.common.item.ItemOffsetTool;
import team.chisel.common.network.OffsetNetwork;

/** Per-chunk packed offset state saved with the level. */
public final class OffsetStorage extends SavedData {
  /**
   * Keys are written as decimal strings of the packed chunk position, and decoding fails for any
   * value outside 0..0xFFF (0 to 4095).
   */
  public static final Codec<OffsetStorage> CODEC = Codec.unboundedMap(
      Codec.STRING.xmap(Long::parseLong, Object::toString),
      Codec.intRange(0, 0xFFF)).fieldOf("chunks")
      .xmap(OffsetStorage::new, storage -> Map.copyOf(storage.values)).codec();
  public static final SavedDataType<OffsetStorage> TYPE = new SavedDataType<>(
      Identifier.parse("chisel:chunk_offsets"), OffsetStorage::new, CODEC, null);

  private final Map<Long, Integer> values;

  public OffsetStorage() { this.values = new HashMap<>(); }
  private OffsetStorage(Map<Long, Integer> values) { this.values = new HashMap<>(values); }
  public static OffsetStorage get(ServerLevel level) {
    // Creates and registers empty storage the first time a level asks for it.
    return level.getDataStorage().computeIfAbsent(TYPE);
  }

  /**
   * A chunk with no entry reads as 0.
   */
  public int packed(ChunkPos pos) { return values.getOrDefault(pos.pack(), 0); }

  public static ItemOffsetTool.OffsetData read(ServerLevel level, BlockPos pos) {
    return new ItemOffsetTool.OffsetData(get(level).packed(ChunkPos.containing(pos)));
  }

  public static void move(ServerLevel level, BlockPos pos, Direction face) {
    var storage = get(level);
    var chunk = level.getChunkAt(pos);
    var data = new ItemOffsetTool.OffsetData(storage.packed(chunk.getPos()));
    data.move(face);
    // Removing zero values keeps the map sparse, since a missing entry already reads as 0.
    if (data.packed() == 0) storage.values.remove(chunk.getPos().pack());
    else storage.values.put(chunk.getPos().pack(), data.packed());
    storage.setDirty();
    // Broadcast comes after the stored value is updated, so clients receive the same packed value
    // that is saved.
    OffsetNetwork.broadcast(level, chunk, data.packed());
  }

  private OffsetStorage(Void unused) { this(); }
}
