package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Returns the value from service.api.getAgentName(). A RemoteException propagates out of call().
 */
public final class ServerUrlCallable implements Callable {
    public final AgentInformationManager service;

    public ServerUrlCallable(AgentInformationManager agentInformationManager) {
        this.service = agentInformationManager;
    }

    @Override
    public final Object call() throws RemoteException {
        return this.service.api.getAgentName();
    }
}
