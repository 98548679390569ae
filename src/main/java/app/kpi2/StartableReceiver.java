package app.kpi2;

import alerting.log.LogUtils;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import connection.tracking.EventHandler;
import privacy.anonymous.AnonymousFilter;

/**
 * Base class that registers the data connection receiver once started.
 */
public abstract class StartableReceiver implements Stoppable {

    public boolean started;
    public EventHandler connectionListener;

    public StartableReceiver() {
    }

    /**
     * Register the data connection receiver if not started yet.
     * @return <code>true</code> if the receiver started successfully, <code>false</code> otherwise.
     */
    @Override
    public final boolean isStarted() {
        if (!this.started) {
            // Assumes every subclass is a ConnectivityMonitor; any other subclass throws
            // ClassCastException here, outside the try.
            ConnectivityMonitor monitor = (ConnectivityMonitor) this;
            LogUtils.logVerbose("ACME-EQ-PDP-SLM", "onAllSocketStarted()");
            boolean registered;
            try {
                monitor.receiver = monitor.new ConnectivityBroadcastReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                filter.addAction("android.intent.action.DATA_CONNECTION_FAILED");
                // ANY_DATA_STATE is only added when the identification settings do not allow the
                // private IP.
                if (!monitor.listener2.isAllowed(AnonymousFilter.IP_PRIVATE)) {
                    filter.addAction("android.intent.action.ANY_DATA_STATE");
                }
                registered = true;
                // started is set before registering; if registerReceiver throws, registered
                // becomes false and started ends false again.
                monitor.started = true;
                ContextCompat.registerReceiver(monitor.context, monitor.receiver, filter, 4);
            } catch (Exception e) {
                LogUtils.logDebug("ACME-EQ-PDP-SLM", "Failed to start " + e);
                registered = false;
            }
            this.started = registered;
        }
        // Once started, later calls return true without registering a second receiver.
        return this.started;
    }

    /**
     * Unregister the data connection receiver.
     */
    @Override
    public final void stop() {
        ConnectivityMonitor monitor = (ConnectivityMonitor) this;
        LogUtils.logVerbose("ACME-EQ-PDP-SLM", "onStop()");
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException; it
            // is only logged, so stop can be called repeatedly.
            monitor.context.unregisterReceiver(monitor.receiver);
        } catch (Exception e) {
            LogUtils.logDebug("ACME-EQ-PDP-SLM", "Failed to stop " + e);
        }
        monitor.receiver = null;
        this.started = false;
    }
}
