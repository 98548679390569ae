/*
 * Holds one AtomicInteger starting at zero, usable as a counter shared across threads.
 */
package app.navigation.actions;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class AtomicCounter {
    @NotNull
    public final AtomicInteger count;

    public AtomicCounter() {
        this.count = new AtomicInteger(0);
    }
}
