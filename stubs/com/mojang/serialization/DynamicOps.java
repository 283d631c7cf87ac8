/* Stand-in for DataFixerUpper's DynamicOps: makes and reads one format (JSON, NBT). */
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createString(String value);
    T createNumeric(Number value);
    T createBoolean(boolean value);
    T createList(Stream<T> values);
    /**
     * Keys are strings here, where DataFixerUpper's createMap takes keys of type T.
     */
    T createMap(Map<String, T> values);
    DataResult<String> getStringValue(T input);
    DataResult<Number> getNumberValue(T input);
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<MapLike<T>> getMap(T input);
}
