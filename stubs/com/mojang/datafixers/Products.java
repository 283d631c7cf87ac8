/* Stand-in for DataFixerUpper's Products: grouped record codec fields, and function types. */
package com.mojang.datafixers;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder.Instance;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class Products {
    public interface F3<A, B, C, R> { R apply(A a, B b, C c); }
    public interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    public interface F5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }
    public record P1<O, A>(List<RecordCodecBuilder<O, ?>> f) {
        /**
         * The Instance argument is ignored here; in DataFixerUpper, the applicative instance
         * passed in is what combines the fields' results.
         */
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> i, Function<A, R> fn) { return RecordCodecBuilder.build(f, v -> fn.apply((A) v[0])); }
    }
    public record P2<O, A, B>(List<RecordCodecBuilder<O, ?>> f) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> i, BiFunction<A, B, R> fn) { return RecordCodecBuilder.build(f, v -> fn.apply((A) v[0], (B) v[1])); }
    }
    public record P3<O, A, B, C>(List<RecordCodecBuilder<O, ?>> f) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> i, F3<A, B, C, R> fn) { return RecordCodecBuilder.build(f, v -> fn.apply((A) v[0], (B) v[1], (C) v[2])); }
    }
    public record P4<O, A, B, C, D>(List<RecordCodecBuilder<O, ?>> f) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> i, F4<A, B, C, D, R> fn) { return RecordCodecBuilder.build(f, v -> fn.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3])); }
    }
    public record P5<O, A, B, C, D, E>(List<RecordCodecBuilder<O, ?>> f) {
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> i, F5<A, B, C, D, E, R> fn) { return RecordCodecBuilder.build(f, v -> fn.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4])); }
    }
}
