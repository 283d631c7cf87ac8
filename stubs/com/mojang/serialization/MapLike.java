/* Stand-in for DataFixerUpper's MapLike: read access to a serialized map. */
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface MapLike<T> {
    T get(String key);
    Stream<Map.Entry<String, T>> entries();
    static <T> MapLike<T> of(Map<String, T> map) {
        return new MapLike<>() {
            public T get(String key) { return map.get(key); }
            public Stream<Map.Entry<String, T>> entries() { return map.entrySet().stream(); }
        };
    }
}
