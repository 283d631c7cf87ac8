/* Stand-in for Minecraft's TagKey: a named tag of a registry, "ns:path" (a leading '#' is accepted). */
package net.minecraft.tags;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) { return new TagKey<>(registry, location); }
    public static <T> Codec<TagKey<T>> codec(ResourceKey<? extends Registry<T>> registry) {
        // Accepts the id with or without a leading '#', unlike Minecraft's codec, which takes a
        // bare id.
        return Codec.STRING.xmap(s -> create(registry, Identifier.parse(s.replaceFirst("^#", ""))), t -> t.location.toString());
    }
    public static <T> StreamCodec<FriendlyByteBuf, TagKey<T>> streamCodec(ResourceKey<? extends Registry<T>> registry) {
        return StreamCodec.of((buf, t) -> buf.writeIdentifier(t.location), buf -> create(registry, buf.readIdentifier()));
    }
}
