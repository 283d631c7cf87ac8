/* Stand-in for DataFixerUpper's RecordBuilder: collects the fields of a serialized map. */
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final Map<String, T> fields = new LinkedHashMap<>();
    private DataResult<T> error;

    public RecordBuilder(DynamicOps<T> ops) { this.ops = ops; }
    public RecordBuilder<T> add(String key, DataResult<T> value) { if (value.isError()) error = error == null ? value : error; else fields.put(key, value.getOrThrow()); return this; }
    public DataResult<T> build(T prefix) {
        if (error != null) return error;
        Map<String, T> all = new LinkedHashMap<>();
        // A prefix that is not a map is dropped silently here, while DataFixerUpper fails unless
        // the prefix is empty.
        ops.getMap(prefix).result().ifPresent(m -> m.entries().forEach(e -> all.put(e.getKey(), e.getValue())));
        all.putAll(fields);
        return DataResult.success(ops.createMap(all));
    }
}
