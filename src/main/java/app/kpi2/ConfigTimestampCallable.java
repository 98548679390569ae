package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Asks the bound agent-information API when the agent's configuration was last received.
 */
public final class ConfigTimestampCallable implements Callable<Long> {

    public final AgentInformationManager manager;

    public ConfigTimestampCallable(AgentInformationManager manager) {
        this.manager = manager;
    }

    @Override
    public Long call() throws RemoteException {
        return manager.api.getTimestamp();
    }
}
