/* Stand-in for Minecraft's DimensionDataStorage: saved data, encoded to NBT by save(). */
package net.minecraft.world.level.storage;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.saveddata.*;

/**
 * Encoded data stays in the saved map, not in files, and reload makes the next lookup decode
 * again.
 */
public class DimensionDataStorage {
    public final Map<Identifier, Tag> saved = new HashMap<>();
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> saved.containsKey(type.id()) ? type.codec().parse(NbtOps.INSTANCE, saved.get(type.id())).getOrThrow() : type.constructor().get());
    }

    @SuppressWarnings("unchecked")
    public void save() {
        cache.forEach((type, data) -> {
            if (data.isDirty()) saved.put(type.id(), ((SavedDataType<SavedData>) type).codec().encodeStart(NbtOps.INSTANCE, data).getOrThrow());
            data.setDirty(false);
        });
    }

    public void reload() { cache.clear(); }
}
