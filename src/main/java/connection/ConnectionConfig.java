/*
 * Tracks one data connection's lifecycle from KPI events and records its times and traffic
 * counters in a shared stats object. getSubEvents names the three connection events the host
 * should deliver. doStart registers this listener with the host when the config is enabled, and
 * doConfigure unregisters it under the same condition. dispatchEvent sends live events to handlers
 * that stamp the connecting, connected and stop times and snapshot the device-wide byte totals
 * from TrafficStats. On stop, a location request built from the step's GPS configuration is
 * submitted together with a populator that holds this instance and the connection tracker.
 */
package connection;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Looper;

import app.location.client.LocationClient;
import alerting.log.LogUtils;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import connection.tracking.ConnectionTracker;
import event.model.EventType2;
import dorberen.GpsConfiguration;
import app.kpi2.BaseManager;
import app.kpi2.KpiListener;
import app.kpi2.KpiProviderHost;
import provider.LocationRequestFactory;
import app.kpi2.StateKey;

import java.util.HashSet;

/**
 * This class define the event treatment for connection step configuration<br/>
 */
public final class ConnectionConfig extends BaseManager implements KpiListener {
    public final Looper looper;
    public final ConnectionStats stats;
    public final KpiProviderHost manager;
    public final LocationClient locationClient;

    public ConnectionConfig(Context context, StateKey config, KpiProviderHost provider, Looper looper) {
        super(context, config);

        this.manager = provider;
        // The collector is fetched from the provider's helper once, here, and reused for every
        // stop event.
        this.locationClient = manager.kpiHelper.getCollector();

        ConnectionStats stats = new ConnectionStats();
        // The byte counters start at -1 until the first connecting or connected event overwrites
        // them, while the three times stay 0.
        stats.rxBytes = -1;
        stats.txBytes = -1;
        stats.rxStart = -1;
        stats.txStart = -1;
        this.stats = stats;

        this.looper = looper;
    }

    @Override
    public HashSet getSubEvents() {
        ConnectionEventSet subEvents = new ConnectionEventSet();
        subEvents.add(EventType2.CONNECTION_CONNECTING);
        subEvents.add(EventType2.CONNECTION_CONNECTED);
        subEvents.add(EventType2.CONNECTION_STOP);
        return subEvents;
    }

    @Override
    public String getName() {
        return "ConnectionConfig";
    }

    @Override
    public void doStart() {
        // Registration happens only when enabled, so a disabled config never receives connection
        // callbacks.
        if (((StateKey) config).enabled) {
            LogUtils.logVerbose("V3D-EQ-CONNECTION-SLM", "start connection service");
            manager.registerCallback2(this);
        }
    }

    @Override
    public void doConfigure(EventType2 event) {
        // The unregister call uses the same enabled check as doStart, so a disabled config never
        // touches the host's callback list.
        if (((StateKey) config).enabled) {
            LogUtils.logVerbose("V3D-EQ-CONNECTION-SLM", "stop connection service");
            manager.unregisterCallback(this);
        }
    }

    @Override
    public void dispatchEvent(EventType2 event, long timestamp, boolean fromCache, EQKpiEventInterface data, EQSnapshotKpi snapshot) {
        LogUtils.logDebug("V3D-EQ-CONNECTION-SLM", "Receive event from cache (" + fromCache + ") " + event + " with data " + data);
        // Cached replays are only logged above, so only live events change the stats.
        if (!fromCache) {
            switch (event) {
                case CONNECTION_CONNECTING:
                    onConnectionConnecting(timestamp);
                    break;

                case CONNECTION_CONNECTED:
                    onConnectionConnected(timestamp);
                    break;

                case CONNECTION_STOP:
                    // CONNECTION_STOP must carry a ConnectionTracker; any other payload type
                    // throws ClassCastException here.
                    final ConnectionTracker mConnectionTracker = (ConnectionTracker)data;
                    onConnectionStopped(timestamp, mConnectionTracker);
                    break;

                default:
                    LogUtils.logDebug("V3D-EQ-CONNECTION-SLM", "Ignore " + event + " event");
                    break;
            }
        }
    }

    private void onConnectionConnecting(long eventTime) {
        LogUtils.logVerbose("V3D-EQ-CONNECTION-SLM", "onConnectionConnecting(" + eventTime + ")");

        // save the time of beginning connection
        stats.connectingTime = eventTime;

        // reset summary
        stats.rxBytes = TrafficStats.getTotalRxBytes();
        // The current totals and the baselines get the same values, so their difference starts at
        // zero here.
        stats.txBytes = TrafficStats.getTotalTxBytes();
        stats.rxStart = stats.rxBytes;
        stats.txStart = stats.txBytes;
    }

    private void onConnectionConnected(long eventTime) {
        LogUtils.logVerbose("V3D-EQ-CONNECTION-SLM", "onConnectionConnected(" + eventTime + ")");

        // save time of connection establishment
        stats.connectedTime = eventTime;

        // reset summary
        stats.rxBytes = TrafficStats.getTotalRxBytes();
        // The baseline is reset again at connection, so counts taken after this point exclude
        // traffic sent while connecting.
        stats.txBytes = TrafficStats.getTotalTxBytes();
        stats.rxStart = stats.rxBytes;
        stats.txStart = stats.txBytes;
    }

    private void onConnectionStopped(long eventTime, ConnectionTracker connectionTracker) {
        LogUtils.logVerbose("V3D-EQ-CONNECTION-SLM", "onConnectionStop(" + eventTime + ")");

        // save time of connection stop
        stats.stopTime = eventTime;

        // save the actual counter
        stats.rxStart = TrafficStats.getTotalRxBytes();
        stats.txStart = TrafficStats.getTotalTxBytes();

        // collect location data
        collectLocationData(((StateKey) config).config, connectionTracker);
    }

    private void collectLocationData(final GpsConfiguration dorbeRen, final ConnectionTracker connectionTracker) {
        // The populator gets this instance and the tracker, and it is handed to the request
        // factory with the looper.
        final ConnectionKpiPopulator ConnectionKpiPopulator = new ConnectionKpiPopulator(this, connectionTracker);

        // submit location request
        locationClient.addRequest(LocationRequestFactory.create(locationClient, dorbeRen, looper, ConnectionKpiPopulator));
    }

    @Override
    public String getLabel(){
        return "ConnectionConfig";
    }
}
