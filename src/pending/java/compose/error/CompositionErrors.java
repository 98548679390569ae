/*
 * reportErrors scans the throwable's suppressed list first. If a CompositionErrorsException is
 * already there, it returns false without calling the provider. Otherwise it calls the provider
 * once and attaches either the wrapped errors or the provider's own failure as a suppressed
 * exception.
 */
package compose.error;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ExceptionsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class CompositionErrors {
    public static final boolean reportErrors(@NotNull Throwable throwable, @NotNull Function0<? extends List<CompositionError>> errorsProvider) {
        Iterable<Throwable> suppressedExceptions = ExceptionsKt.getSuppressedExceptions(throwable);
        // The isEmpty test only skips the scan for an empty collection; an iterable that is not a
        // Collection is always scanned.
        boolean isCollection = suppressedExceptions instanceof Collection;
        boolean attached = true;
        // Errors are attached at most once per throwable
        if (!isCollection || !((Collection) suppressedExceptions).isEmpty()) {
            Iterator it = suppressedExceptions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (((Throwable) it.next()) instanceof CompositionErrorsException) {
                    return false;
                }
            }
        }
        Throwable cause = null;
        try {
            // Example: a provider returning two errors yields one CompositionErrorsException
            // wrapping both, added as suppressed, with the result true. An empty list adds nothing
            // and yields false.
            List<CompositionError> list = (List) errorsProvider.invoke();
            if (list.isEmpty()) {
                attached = false;
            } else {
                cause = new CompositionErrorsException(list);
            }
        } catch (Throwable t) {
            cause = t;
            attached = false;
        }
        if (cause != null) {
            ExceptionsKt.addSuppressed(throwable, cause);
        }
        return attached;
    }
}
