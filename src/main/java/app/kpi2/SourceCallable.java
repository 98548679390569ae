package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Callable that fetches a value through the service's core API.
 */
public final class SourceCallable implements Callable {

    public final CoreApiService source;

    public SourceCallable(CoreApiService telephonyManager) {
        this.source = telephonyManager;
    }

    @Override
    public final Object call() throws RemoteException {
        return source.coreApi.isStarted();
    }
}
