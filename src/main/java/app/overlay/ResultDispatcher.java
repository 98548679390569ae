/*
 * Runnable that asks the caller info cache to look up its number and report to the given
 * CompleterCallback. It passes true as the lookup's third argument, where ContactInfoObserver
 * passes false.
 */
package app.overlay;

import app.contact.CallerInfoCache;

public final class ResultDispatcher implements Runnable {
    public final String number;
    public final CompleterCallback result;

    public ResultDispatcher(String number, CompleterCallback completerCallback) {
        this.number = number;
        this.result = completerCallback;
    }

    @Override
    public final void run() {
        CallerInfoCache.instance.lookup(this.number, this.result, true);
    }
}
