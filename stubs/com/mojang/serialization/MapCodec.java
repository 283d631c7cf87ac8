/* Stand-in for DataFixerUpper's MapCodec: a value as fields of a map. */
package com.mojang.serialization;

import com.mojang.datafixers.Products.F3;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Stream;

@SuppressWarnings("unchecked")
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);
    public abstract <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix);
    public abstract <T> Stream<T> keys(DynamicOps<T> ops);

    public static <A> MapCodec<A> of(BiFunction<DynamicOps<Object>, MapLike<Object>, DataResult<A>> dec,
            F3<A, DynamicOps<Object>, RecordBuilder<Object>, RecordBuilder<Object>> enc, Function<DynamicOps<Object>, Stream<Object>> keys) {
        return new MapCodec<>() {
            // An exception thrown while decoding becomes an error result here, while
            // DataFixerUpper's MapCodec.of lets it propagate.
            public <T> DataResult<A> decode(DynamicOps<T> o, MapLike<T> in) { try { return dec.apply((DynamicOps<Object>) o, (MapLike<Object>) in); } catch (RuntimeException e) { return DataResult.error(e::getMessage); } }
            public <T> RecordBuilder<T> encode(A v, DynamicOps<T> o, RecordBuilder<T> b) { return (RecordBuilder<T>) enc.apply(v, (DynamicOps<Object>) o, (RecordBuilder<Object>) b); }
            public <T> Stream<T> keys(DynamicOps<T> o) { return (Stream<T>) keys.apply((DynamicOps<Object>) o); }
        };
    }
    public static <A> MapCodec<A> unit(A value) { return of((o, m) -> DataResult.success(value), (v, o, b) -> b, o -> Stream.empty()); }
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) { return of((o, m) -> decode(o, m).map(to), (s, o, b) -> encode(from.apply(s), o, b), this::keys); }
    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<S>> to, Function<? super S, ? extends DataResult<A>> from) {
        // A failing reverse function throws here, while DataFixerUpper records the error in the
        // record builder.
        return of((o, m) -> decode(o, m).flatMap(to), (s, o, b) -> encode(from.apply(s).getOrThrow(), o, b), this::keys);
    }
    public Codec<A> codec() { return Codec.of((o, t) -> o.getMap(t).flatMap(m -> decode(o, m)), (o, a) -> encode(a, o, new RecordBuilder<>(o)).build(o.empty())); }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }
}
