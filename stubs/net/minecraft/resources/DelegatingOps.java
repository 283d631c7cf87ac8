/* Stand-in for Minecraft's DelegatingOps: ops passing calls to others, plus a context map. */
package net.minecraft.resources;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public class DelegatingOps<T> implements DynamicOps<T> {
    protected final DynamicOps<T> delegate;
    protected final Map<Identifier, Object> context = new HashMap<>();

    public DelegatingOps(DynamicOps<T> delegate) { this.delegate = delegate; }
    public Object getContext(Identifier key) { return context.get(key); }
    public T empty() { return delegate.empty(); }
    public T createString(String v) { return delegate.createString(v); }
    public T createNumeric(Number v) { return delegate.createNumeric(v); }
    public T createBoolean(boolean v) { return delegate.createBoolean(v); }
    public T createList(Stream<T> v) { return delegate.createList(v); }
    public T createMap(Map<String, T> v) { return delegate.createMap(v); }
    public DataResult<String> getStringValue(T in) { return delegate.getStringValue(in); }
    public DataResult<Number> getNumberValue(T in) { return delegate.getNumberValue(in); }
    public DataResult<Boolean> getBooleanValue(T in) { return delegate.getBooleanValue(in); }
    public DataResult<Stream<T>> getStream(T in) { return delegate.getStream(in); }
    public DataResult<MapLike<T>> getMap(T in) { return delegate.getMap(in); }
}
