/*
 * Runs a remote isEnabled call on the owner's api proxy as a Callable, so it can be submitted to
 * an executor.
 */
package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class ResultCallable2 implements Callable
{
    public final AgentInformationManager owner;

    public ResultCallable2(AgentInformationManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() throws RemoteException
    {
        // A RemoteException propagates out of call; the result is boxed into a Boolean.
        return Boolean.valueOf(owner.api.isEnabled());
    }

}
