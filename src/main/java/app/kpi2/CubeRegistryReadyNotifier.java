package app.kpi2;

import alerting.log.LogUtils;

import java.util.ArrayList;

public final class CubeRegistryReadyNotifier implements Runnable
{
    public final CubeRegistry cubeProvider;

    public CubeRegistryReadyNotifier(CubeRegistry cubeRegistry) {
        this.cubeProvider = cubeRegistry;
    }

    @Override
    public final void run() {
        CubeRegistry cubeProvider = this.cubeProvider;
        // The flag is set before any listener runs, so onConfigure callbacks see it as true.
        // Listeners run while the lock is held, so a blocking listener stalls anything else that
        // locks the list.
        synchronized (cubeProvider.listeners) {
            cubeProvider.initialized.set(true);
            ArrayList listeners = cubeProvider.listeners;
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                ((CubeRegistry.RegistryListener) listeners.get(i)).onConfigure();
            }
            LogUtils.logDebug("CubeProvider", "CubeProvider initialized.");
        }
    }
}
