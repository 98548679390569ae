/*
 * Runnable that tells each listener of a ForegroundTracker that the app went to the background. It
 * does this only when the tracker was resumed and is now paused.
 */
package app.util5;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerNotifier implements Runnable {
    public final ForegroundTracker owner;

    public ListenerNotifier(ForegroundTracker owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ForegroundTracker tracker = this.owner;

        if (tracker.hasResumed && tracker.paused) {
            // hasResumed is cleared before notifying, so a repeat run without a new resume sends
            // nothing. A listener that throws doesn't stop the others. The copy-on-write list is
            // iterated over a snapshot, so listeners may be added or removed during callbacks.
            tracker.hasResumed = false;
            for (ForegroundTracker.ForegroundListener listener
                    : (CopyOnWriteArrayList<ForegroundTracker.ForegroundListener>) tracker.listeners) {
                try {
                    listener.onBackground();
                } catch (Exception callbackException) {
                    // ignore
                }
            }
        }
    }
}
