/*
 * Holds one static Object, created at class load and shared through LOCK.
 */
package collection;

import org.jetbrains.annotations.NotNull;

public final class LockHolder {

    @NotNull
    public static final Object LOCK = new Object();
}
