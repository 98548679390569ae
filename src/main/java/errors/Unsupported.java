/*
 * Throws UnsupportedTypeException naming the object's class, or null, with no throws clause.
 */
package errors;

import org.jetbrains.annotations.Nullable;

public final class Unsupported {
    public static final void throwUnsupported(@Nullable Object instance) {
        throw sneakyThrow(new UnsupportedTypeException("Type of " + (instance != null ? instance.getClass() : null) + " is not supported"));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked exception passes
        // through unchecked.
        throw (T) thrown;
    }
}
