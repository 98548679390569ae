/*
 * A base for cancellation exceptions that never record a stack. fillInStackTrace installs the
 * shared empty array instead of capturing frames, and because it is final, subclasses keep this
 * behavior.
 */
package app.cancel;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;

public abstract class StacklessCancellationException extends CancellationException {

    @Override
    @NotNull
    public final Throwable fillInStackTrace() {
        setStackTrace(EmptyStackTrace.EMPTY_STACK);
        return this;
    }

    public StacklessCancellationException(String message) {
        super(message);
    }
}
