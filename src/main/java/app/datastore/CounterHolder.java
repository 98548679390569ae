/*
 * Holds one AtomicInteger, starting at zero, for thread-safe counting.
 */
package app.datastore;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class CounterHolder {

    @NotNull
    public final AtomicInteger counter = new AtomicInteger(0);
}
