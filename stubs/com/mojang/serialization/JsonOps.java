/* Stand-in for DataFixerUpper's JsonOps: DynamicOps over gson's JsonElement. */
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.stream.Stream;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private static <R> DataResult<R> fail(String what, JsonElement in) { return DataResult.error(() -> "Not a " + what + ": " + in); }
    public JsonElement empty() { return JsonNull.INSTANCE; }
    public JsonElement createString(String value) { return new JsonPrimitive(value); }
    public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }
    public JsonElement createBoolean(boolean value) { return new JsonPrimitive(value); }
    public JsonElement createList(Stream<JsonElement> values) { JsonArray a = new JsonArray(); values.forEach(a::add); return a; }
    public JsonElement createMap(Map<String, JsonElement> values) { JsonObject o = new JsonObject(); values.forEach(o::add); return o; }
    public DataResult<String> getStringValue(JsonElement in) { return in instanceof JsonPrimitive p && p.isString() ? DataResult.success(p.getAsString()) : fail("string", in); }
    /**
     * Only number primitives pass here; DataFixerUpper's JsonOps also reads a boolean as 1 or 0.
     */
    public DataResult<Number> getNumberValue(JsonElement in) { return in instanceof JsonPrimitive p && p.isNumber() ? DataResult.success(p.getAsNumber()) : fail("number", in); }
    /**
     * Only boolean primitives pass here; DataFixerUpper's JsonOps also reads a number as true when
     * it is not zero.
     */
    public DataResult<Boolean> getBooleanValue(JsonElement in) { return in instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean()) : fail("boolean", in); }
    public DataResult<Stream<JsonElement>> getStream(JsonElement in) { return in instanceof JsonArray a ? DataResult.success(a.asList().stream()) : fail("list", in); }
    public DataResult<MapLike<JsonElement>> getMap(JsonElement in) { return in instanceof JsonObject o ? DataResult.success(MapLike.of(o.asMap())) : fail("map", in); }
}
