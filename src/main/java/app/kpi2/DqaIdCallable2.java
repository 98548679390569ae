/*
 * Callable that registers a DqaIdListener on the core API and passes its single outcome on to an
 * EulaCallback.
 */
package app.kpi2;

import android.os.RemoteException;

import com.v3d.zalveren.external.exception.EQError;

import zalveren.EulaCallback;

import java.util.concurrent.Callable;

/**
 * The type Get dqa id callable.
 */
public final class DqaIdCallable2 implements Callable<Void> {

    public final CoreApiService manager;
    public final EulaCallback listener;

    public DqaIdCallable2(CoreApiService manager, EulaCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public Void call() throws RemoteException {
        // The stub attaches itself under the listener descriptor, so a lookup in the same process
        // returns this object. On error or completion it first resets manager.callback to
        // CoreApiService.noOpCallback and then tells the listener. Completion is reported to the
        // listener as onCancelled.
        DqaIdListener.Stub callback = new DqaIdListener.Stub() {
            {
                attachInterface(this, "com.v3d.zalveren.inpc.aidl.IDqaIdListener");
            }

            @Override
            public void onError(EQError error) {
                manager.callback = CoreApiService.noOpCallback;
                listener.onError(error);
            }

            @Override
            public void onCompleted() {
                manager.callback = CoreApiService.noOpCallback;
                listener.onCancelled();
            }
        };
        manager.coreApi.registerIdListener(null, callback);
        return null;
    }
}
