package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

/**
 * Task registering the given stub on the core API
 */
public final class DispatchTask implements Callable {

    public final CoreApiService owner;
    public final CoreLifecycleStub event;

    public DispatchTask(CoreApiService owner, CoreLifecycleStub event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public Object call() throws RemoteException {
        // The logEnabled flag chooses the call: registerCallback with a null second argument, or
        // else addCallback.
        if(owner.logEnabled) {
            owner.coreApi.registerCallback(event, null);
        } else {
            owner.coreApi.addCallback(event);
        }
        return null;
    }
}
