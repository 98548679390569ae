/*
 * Callback contract taking a value and a throwable; CompositionErrorContext returns true only
 * after attaching composition errors.
 */
package compose.error;

import org.jetbrains.annotations.NotNull;

public interface ErrorHandler {
    boolean handleError(@NotNull Object value, @NotNull Throwable throwable);
}
