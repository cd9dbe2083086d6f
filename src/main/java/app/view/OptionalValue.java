/*
 * Holds an immutable value that is absent only when built with the no-arg constructor. The other
 * constructor rejects null, so isPresent is false exactly for empty instances, and get throws
 * NoSuchElementException for them.
 */
package app.view;

import java.util.NoSuchElementException;
import java.util.Objects;

public final class OptionalValue<T> {
    public final T value;

    public OptionalValue() {
        this.value = null;
    }

    public final T get() {
        T value = this.value;
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public final boolean isPresent() {
        return this.value != null;
    }

    public OptionalValue(T value) {
        Objects.requireNonNull(value, "value for optional is empty.");
        this.value = value;
    }
}
