/*
 * Adapts a Callback2 to an UnreadCountListener, casting the error to Exception and the success
 * value to Integer before forwarding each.
 */
package app.messaging.callbacks;

import app.broadcast2.Callback2;
import app.unreadcount.UnreadCountListener;

public final class DelegatingCallback implements Callback2 {
    public final UnreadCountListener delegate;

    public DelegatingCallback(UnreadCountListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onError(Throwable throwable) {
        delegate.onError((Exception) throwable);
    }

    @Override
    public void onSuccess(Object value) {
        // A null value passes through the cast as null.
        delegate.onSuccess((Integer) value);
    }
}
