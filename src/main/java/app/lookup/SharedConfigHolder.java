/*
 * Static slot for a shared ExecutorHolder, null until something assigns it.
 */
package app.lookup;

import app.carrier.AsyncExecutors;

public final class SharedConfigHolder {
    public static AsyncExecutors.ExecutorHolder sharedConfig;
}
