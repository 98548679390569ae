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
        // The logEnabled flag chooses the call: the foreground start with a null notification, or
        // else the background start.
        if(owner.logEnabled) {
            owner.coreApi.showNotification(event, null);
        } else {
            owner.coreApi.registerCallback(event);
        }
        return null;
    }
}
