package errors;

import androidx.lifecycle.g1_2;

import org.jetbrains.annotations.Nullable;

public final class Unsupported {
    /**
     * Always throws an UnsupportedTypeException naming the instance's class, or null when the
     * instance is null.
     */
    public static final void throwUnsupported(@Nullable Object instance) {
        throw sneakyThrow(new UnsupportedTypeException(g1_2.a(instance != null ? instance.getClass() : null, "Type of ", " is not supported")));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
