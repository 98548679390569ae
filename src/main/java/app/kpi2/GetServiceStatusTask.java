/*
 * Callable that reports whether the wrapped manager's api object is active by calling its
 * isActive; a RemoteException propagates to the caller.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class GetServiceStatusTask implements Callable {

    public final AgentInformationManager api;

    public GetServiceStatusTask(AgentInformationManager api) {
        this.api = api;
    }

    @Override
    public final Object call() throws RemoteException {
        return this.api.api.isActive();
    }
}
