package alerting.query;

import org.jetbrains.annotations.NotNull;

/**
 * Both overrides throw, so instances can be neither printed nor hashed.
 */
public final class UnsupportedValue {
    // Always throws a NullPointerException.
    @Override
    @NotNull
    public final String toString() {
        throw null;
    }

    // Always throws a NullPointerException.
    @Override
    public final int hashCode() {
        throw null;
    }
}
