/*
 * Callable that reads an int from the service api's getPriority and returns the ClusterStatus with
 * that ordinal, or null when there is none; a RemoteException from the call propagates.
 */
package app.kpi2;

import android.os.RemoteException;

import app.test.ClusterStatus;

import java.util.concurrent.Callable;

public final class NetworkTypeCallable implements Callable {

    public final AgentInformationManager service;

    public NetworkTypeCallable(AgentInformationManager agentInformationManager) {
        this.service = agentInformationManager;
    }

    @Override
    public final Object call() throws RemoteException {
        int statusOrdinal = this.service.api.getPriority();
        ClusterStatus[] statuses = ClusterStatus.values();
        // The bounds check turns an index such as -1 or values().length into null instead of an
        // ArrayIndexOutOfBoundsException.
        if (statusOrdinal >= 0 && statusOrdinal < statuses.length) {
            return statuses[statusOrdinal];
        }
        return null;
    }
}
