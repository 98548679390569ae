package app.kpi2;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class StatusCallable implements Callable {
    public final UserPreferencesManager service;

    public StatusCallable(UserPreferencesManager service) {
        this.service = service;
    }

    @Override
    public final Object call() throws RemoteException {
        return service.api.setEnabledState(false);
    }
}
