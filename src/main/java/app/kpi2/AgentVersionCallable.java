/*
 * Wraps the getVersion call on the agent information manager's api field in a Callable so it can
 * run wherever a Callable is accepted; a RemoteException reaches the caller.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class AgentVersionCallable implements Callable {
    public final AgentInformationManager service;

    public AgentVersionCallable(AgentInformationManager agentInformationManager2Impl) {
        this.service = agentInformationManager2Impl;
    }

    @Override
    public final Object call() throws RemoteException {
        return this.service.api.getVersion();
    }
}
