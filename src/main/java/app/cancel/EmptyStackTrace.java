/*
 * Holds one shared zero-length stack trace array for stackless exceptions.
 */
package app.cancel;

import org.jetbrains.annotations.NotNull;

public final class EmptyStackTrace {

    @NotNull
    public static final StackTraceElement[] EMPTY_STACK = new StackTraceElement[0];
}
