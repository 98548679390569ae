/*
 * Unchecked argument error whose message is kept in its own field and returned as is, even when
 * null.
 */
package datepicker;

import org.jetbrains.annotations.Nullable;

public final class ValidationException extends IllegalArgumentException {
    @Nullable public final String message;

    public ValidationException(@Nullable String s) {
        super(s);
        message = s;
    }

    @Override
    @Nullable
    public final String getMessage() {
        return this.message;
    }
}
