/*
 * Wraps an UpdateCallbackAdapter in an InformationCompletionCallbackStub and registers it with a
 * RemoteService when called, returning null; a RemoteException from registration propagates to
 * whoever runs the Callable.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class CallbackRegistrationTask implements Callable {
    public final RemoteService service;
    public final UpdateCallbackAdapter callback;

    public CallbackRegistrationTask(RemoteService remoteService, UpdateCallbackAdapter updateCallbackAdapter) {
        this.service = remoteService;
        this.callback = updateCallbackAdapter;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws RemoteException {
        // A new stub is made on each call, so every call passes a distinct callback object.
        InformationCompletionCallbackStub informationCompletionCallback = new InformationCompletionCallbackStub(this.callback);
        this.service.registerCompletionCallback(informationCompletionCallback);
        return null;
    }
}
