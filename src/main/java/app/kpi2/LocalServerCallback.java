package app.kpi2;

import alerting.log.LogUtils;

/**
 * Told by the TcpServer of a LocalServerManager when its accept loop ends. The manager keeps its
 * dead thread, and its next doStart builds a new server since that thread is no longer alive.
 */
public final class LocalServerCallback implements StopCallback {
    public final LocalServerManager manager;

    public LocalServerCallback(LocalServerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void stop() {
        LogUtils.logInfo("V3D-EQ-MANAGER", manager.getName() + " local server stopped");
    }
}
