/*
 * A checked exception whose message is kept in its own field and returned by getMessage.
 */
package errors;

import org.jetbrains.annotations.Nullable;

public final class UnsupportedTypeException extends Exception {
    @Nullable
    public final String message;

    public UnsupportedTypeException(@Nullable String message) {
        this.message = message;
    }

    @Nullable
    @Override
    public final String getMessage() {
        return this.message;
    }
}
