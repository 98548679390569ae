/*
 * Callable that fetches the user id from the manager's api. A RemoteException from that call
 * propagates to whoever runs it.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
    public final AgentInformationManager manager;

    public ServiceCallable(AgentInformationManager agentInformationManager) {
        this.manager = agentInformationManager;
    }

    @Override
    public Object call() throws RemoteException {
        return this.manager.api.getUserId();
    }
}
