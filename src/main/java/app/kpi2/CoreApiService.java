/*
 * Binds to the core API service and exposes its status call. When the binder arrives, onBound
 * turns it into a CoreApi, using the in-process object if the binder is local and a proxy
 * otherwise; getStatus then calls it through callWithFallback, passing 0 as the last argument. On
 * disconnect the current error listener is told that the server has died and is then replaced by a
 * listener that does nothing.
 */
package app.kpi2;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.test.TestErrorListener;

import com.v3d.zalveren.ErrorImpl;
import com.v3d.zalveren.external.exception.EQError;

import java.util.concurrent.Callable;

public final class CoreApiService extends ServiceBinder {

    /**
     * Shared listener that ignores every event; callback starts as this instance and is set back
     * to it after each disconnect.
     */
    public static final NoOpCallback noOpCallback = new NoOpCallback();
    public final boolean logEnabled;
    public TestErrorListener callback = noOpCallback;

    public ValleLixListener serviceState;
    public CoreApi coreApi;

    public CoreApiService(Context context,
                          RetryPolicy delegate,
                          UtilityHolder valleLixStrategy,
                          boolean logEnabled) {
        super(context, delegate, valleLixStrategy);
        this.logEnabled = logEnabled;
    }

    @Override
    public String getName2() {
        return "CORE_API";
    }

    @Override
    public void onDisconnected() {
        // Code 6004 reports the server death, and the reset below keeps the same listener from
        // being told twice.
        callback.onError(new ErrorImpl(6004, "Server has died"));
        callback = noOpCallback;
    }

    @Override
    public void onBound(IBinder service) {
        int stubVersion = CoreApi.Stub.DEFAULT_CODE;
        CoreApi api;
        if (service == null) {
            api = null;
        } else {
            // Binder returns the object itself only when the service lives in this process; for a
            // remote service calls must go through the proxy.
            IInterface localInterface = service.queryLocalInterface("com.v3d.zalveren.inpc.aidl.ICoreApi");
            if (localInterface != null && localInterface instanceof CoreApi) {
                api = (CoreApi) localInterface;
            } else {
                // remote binder: wrap it in a proxy
                CoreApi.Stub.Proxy2 proxy = new CoreApi.Stub.Proxy2();
                proxy.remote = service;
                api = proxy;
            }
        }
        coreApi = api;
    }

    /**
     * Reads the status from the CoreApi stored by onBound, so the call depends on a binding having
     * arrived first.
     */
    public Integer getStatus() {
        return (Integer) callWithFallback("VALLELIX", "GET_STATUS", new Callable<Integer>() {
            @Override
            public Integer call() throws RemoteException {
                return coreApi.getStatus();
            }
        }, 0);
    }

    public static final class NoOpCallback implements TestErrorListener {
        @Override
        public void onError(EQError eqError) {

        }

        @Override
        public void onCancelled() {

        }
    }
}
