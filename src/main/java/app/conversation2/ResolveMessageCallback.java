/*
 * Ignores the request's result and reports success with null to the callback, if one was given.
 */
package app.conversation2;

import app.broadcast2.Callback2;
import async.AsyncRequest;

public final class ResolveMessageCallback implements AsyncRequest.ResultCallback {

    public final Callback2 callback;

    public ResolveMessageCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Object object) {
        if (callback != null)
            callback.onSuccess(null);
    }
}
