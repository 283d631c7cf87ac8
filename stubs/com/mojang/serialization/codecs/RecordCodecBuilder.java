/* Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec field with its getter. */
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products.P1;
import com.mojang.datafixers.Products.P2;
import com.mojang.datafixers.Products.P3;
import com.mojang.datafixers.Products.P4;
import com.mojang.datafixers.Products.P5;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public record RecordCodecBuilder<O, F>(Function<O, F> getter, MapCodec<F> codec) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { return builder.apply(new Instance<>()).codec(); }
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }
    public static <O, R> RecordCodecBuilder<O, R> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], R> make) {
        return new RecordCodecBuilder<>(null, MapCodec.of((o, m) -> {
            Object[] values = new Object[fields.size()];
            // The first failing field throws, and MapCodec.of turns that into an error, so
            // decoding stops at that field. DataFixerUpper decodes every field and joins all of
            // their errors.
            for (int i = 0; i < values.length; i++) values[i] = fields.get(i).codec.decode(o, m).getOrThrow();
            return DataResult.success(make.apply(values));
        }, (r, o, b) -> {
            for (var f : fields) ((RecordCodecBuilder<O, Object>) f).codec.encode(((RecordCodecBuilder<O, Object>) f).getter.apply((O) r), o, b);
            return b;
        }, o -> fields.stream().flatMap(f -> f.codec.keys(o))));
    }

    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) { return new P1<>(List.of(a)); }
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P2<>(List.of(a, b)); }
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) { return new P3<>(List.of(a, b, c)); }
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(List.of(a, b, c, d));
        }
        public <A, B, C, D, E> P5<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d,
                RecordCodecBuilder<O, E> e) { return new P5<>(List.of(a, b, c, d, e)); }
    }
}
