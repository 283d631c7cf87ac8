/* Stand-in for Minecraft's Registry: values by id, in registration order, with tags. */
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    <V extends T> V register(Identifier id, V value);
    T getValue(Identifier id);
    Identifier getKey(T value);
    Set<Identifier> keySet();
    Stream<T> stream();
    List<Holder<T>> getTag(TagKey<T> tag);
    void setTag(TagKey<T> tag, List<Holder<T>> members);
    default Optional<T> getOptional(Identifier id) { return Optional.ofNullable(getValue(id)); }
    default boolean containsKey(Identifier id) { return getValue(id) != null; }
    /**
     * Always gives a direct holder, even for a registered value, unlike Minecraft, which gives
     * that value's registered reference holder.
     */
    default Holder<T> wrapAsHolder(T value) { return Holder.direct(value); }
    default Codec<T> byNameCodec() {
        return Identifier.CODEC.flatXmap(id -> getOptional(id).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown " + id)),
                v -> Optional.ofNullable(getKey(v)).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unregistered " + v)));
    }
    default Codec<Holder<T>> holderByNameCodec() { return byNameCodec().xmap(this::wrapAsHolder, Holder::value); }

    record PendingTags<T>(ResourceKey<? extends Registry<T>> key, Map<TagKey<T>, List<Holder<T>>> pending) {
        public List<Holder<T>> getPending(TagKey<T> tag) { return pending.getOrDefault(tag, List.of()); }
        public void bind() { pending.forEach(BuiltInRegistries.registry(key)::setTag); }
    }
}
