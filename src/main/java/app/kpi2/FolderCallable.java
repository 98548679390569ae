/*
 * Callable that returns the config string from the agent information manager's api. A
 * RemoteException from that call passes to the caller.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * The type Agent information manager callable.
 */
public final class FolderCallable implements Callable<String> {

    public final AgentInformationManager manager;

    public FolderCallable(AgentInformationManager _manager) {
        this.manager = _manager;
    }

    @Override
    public String call() throws RemoteException {
        return manager.api.getConfigString();
    }
}
