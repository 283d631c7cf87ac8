/* Stand-in for DataFixerUpper's Codec: parses and encodes a value in any DynamicOps format. */
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Stream;

@SuppressWarnings("unchecked")
public interface Codec<A> extends Decoder<A> {
    <T> DataResult<A> parse(DynamicOps<T> ops, T input);
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

    static <A> Codec<A> of(BiFunction<DynamicOps<Object>, Object, DataResult<A>> dec, BiFunction<DynamicOps<Object>, A, DataResult<Object>> enc) {
        return new Codec<>() {
            // Any RuntimeException thrown while decoding or encoding becomes an error result here;
            // DataFixerUpper codecs don't catch exceptions this way.
            public <T> DataResult<A> parse(DynamicOps<T> o, T in) { try { return dec.apply((DynamicOps<Object>) o, in); } catch (RuntimeException e) { return DataResult.error(e::getMessage); } }
            public <T> DataResult<T> encodeStart(DynamicOps<T> o, A v) { try { return (DataResult<T>) enc.apply((DynamicOps<Object>) o, v); } catch (RuntimeException e) { return DataResult.error(e::getMessage); } }
        };
    }

    Codec<String> STRING = of(DynamicOps::getStringValue, (o, s) -> DataResult.success(o.createString(s)));
    Codec<Boolean> BOOL = of(DynamicOps::getBooleanValue, (o, b) -> DataResult.success(o.createBoolean(b)));
    Codec<Integer> INT = of((o, t) -> o.getNumberValue(t).map(Number::intValue), (o, n) -> DataResult.success(o.createNumeric(n)));

    static Codec<Integer> intRange(int min, int max) {
        // Out-of-range errors here carry no partial value and word the message differently;
        // DataFixerUpper's range check keeps the value as the error's partial result.
        Function<Integer, DataResult<Integer>> check = i -> i >= min && i <= max ? DataResult.success(i) : DataResult.error(() -> i + " not in [" + min + ", " + max + "]");
        return INT.flatXmap(check, check);
    }
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of((o, t) -> o.getMap(t).map(m -> {
            Map<K, V> r = new LinkedHashMap<>();
            m.entries().forEach(e -> r.put(keys.parse(o, o.createString(e.getKey())).getOrThrow(), values.parse(o, e.getValue()).getOrThrow()));
            return r;
        }), (o, m) -> {
            Map<String, Object> r = new LinkedHashMap<>();
            m.forEach((k, v) -> r.put(keys.encodeStart(o, k).flatMap(o::getStringValue).getOrThrow(), values.encodeStart(o, v).getOrThrow()));
            return DataResult.success(o.createMap(r));
        });
    }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return of((o, t) -> parse(o, t).map(to), (o, s) -> encodeStart(o, from.apply(s))); }
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<S>> to, Function<? super S, ? extends DataResult<A>> from) {
        return of((o, t) -> parse(o, t).flatMap(to), (o, s) -> from.apply(s).flatMap(a -> encodeStart(o, a)));
    }
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<S>> to, Function<? super S, ? extends A> from) { return flatXmap(to, s -> DataResult.success(from.apply(s))); }
    default Codec<List<A>> listOf() {
        // One bad element throws from getOrThrow and fails the whole list with no partial result,
        // whereas DataFixerUpper's list codec keeps the good elements as a partial.
        return of((o, t) -> o.getStream(t).map(s -> s.map(e -> parse(o, e).getOrThrow()).toList()),
                (o, l) -> DataResult.success(o.createList(l.stream().map(e -> encodeStart(o, e).getOrThrow()).toList().stream())));
    }
    default MapCodec<A> fieldOf(String name) { return optionalFieldOf(name).flatXmap(v -> v.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "No key " + name)), v -> DataResult.success(Optional.of(v))); }
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((o, m) -> { Object v = m.get(name); return v == null ? DataResult.success(Optional.<A>empty()) : parse(o, v).map(Optional::of); },
                (a, o, b) -> a.isPresent() ? b.add(name, encodeStart(o, a.get())) : b, o -> Stream.of(o.createString(name)));
    }
    default MapCodec<A> optionalFieldOf(String name, A fallback) { return optionalFieldOf(name).xmap(v -> v.orElse(fallback), v -> Objects.equals(v, fallback) ? Optional.empty() : Optional.of(v)); }
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return MapCodec.<E>of((o, m) -> {
            Object k = m.get(typeKey);
            return k == null ? DataResult.error(() -> "No key " + typeKey) : parse(o, k).flatMap(t -> ((MapCodec<E>) codec.apply(t)).decode(o, m));
        }, (e, o, b) -> ((MapCodec<E>) codec.apply(type.apply(e))).encode(e, o, b.add(typeKey, encodeStart(o, type.apply(e)))), o -> Stream.of(o.createString(typeKey))).codec();
    }
}
