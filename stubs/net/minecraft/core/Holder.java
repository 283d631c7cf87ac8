/* Stand-in for Minecraft's Holder: a reference to a (registered) value. */
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();
    static <T> Holder<T> direct(T value) { return new Direct<>(value); }
    default boolean is(TagKey<T> tag) { return BuiltInRegistries.registry(tag.registry()).getTag(tag).contains(this); }

    record Direct<T>(T value) implements Holder<T> {}
}
