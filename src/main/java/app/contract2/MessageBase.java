/*
 * Abstract base that gives subclasses one immutable message string, which may be null and is fixed
 * in the constructor.
 */
package app.contract2;

import org.jetbrains.annotations.Nullable;

public abstract class MessageBase {
    @Nullable
    public final String message;

    public MessageBase(@Nullable String message) {
        this.message = message;
    }
}
