/*
 * A single shared instance with no state, usable as a marker.
 */
package app.util2;

import org.jetbrains.annotations.NotNull;

/**
 * Shared marker instance.
 */
public final class Sentinel {

    @NotNull
    public static final Sentinel INSTANCE = new Sentinel();
}
