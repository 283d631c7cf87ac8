/* Stand-in for DataFixerUpper's DataResult: a value, or an error message made on demand. */
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

@SuppressWarnings("unchecked")
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) { this.value = value; this.error = error; }
    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * An error here never holds a partial value, unlike DataFixerUpper, where an error may carry a
     * partial result.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }
    public boolean isError() { return error != null; }
    public Optional<R> result() { return Optional.ofNullable(value); }
    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> f) { return error != null ? (DataResult<R2>) this : success(f.apply(value)); }
    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> f) { return error != null ? (DataResult<R2>) this : f.apply(value); }
    public R getOrThrow() { if (error != null) throw new IllegalStateException(error.get()); return value; }
}
