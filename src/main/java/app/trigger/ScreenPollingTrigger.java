/*
 * Samples the device's total network byte count once a second and reports to the StatsManager
 * whether data moved, tagged with the default SIM. When trackData is true, polling follows the
 * screen: reset reads the current screen state from the KPI host and subscribes to screen events,
 * and dispatchEvent starts or stops polling on each on/off transition. When trackData is false, no
 * callback is registered and polling runs from reset until release. lastBytes and lastSampleTime
 * carry the previous sample between runs. All runs happen on the single scheduled executor thread.
 */
package app.trigger;

import android.net.TrafficStats;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.part.EQScreenKpiPart;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import alerting.log.LogUtils;
import alerting.util.ToggleEvent;
import event.model.EventType2;
import app.sim.SimIdentifier;

import app.kpi2.KpiListener;
import app.kpi2.KpiProviderHost;
import app.kpi2.LifecycleListener;
import app.kpi2.Refreshable;
import app.kpi2.SubscriptionResolver;
import stats.StatsManager;

public final class ScreenPollingTrigger implements LifecycleListener,
                                                   Runnable,
                                                   KpiListener,
                                                   Refreshable {

    public final AtomicBoolean screenOn = new AtomicBoolean(false);
    /**
     * A single thread means scheduled runs never overlap, so run reads and writes lastBytes and
     * lastSampleTime without contention between polls.
     */
    public final ScheduledExecutorService executor;
    public final SubscriptionResolver stateHolder;
    public final AtomicLong lastBytes;
    public final KpiProviderHost registry;
    public final boolean trackData;
    public final StatsManager manager;
    public ScheduledFuture pollTask;
    /**
     * Set at construction and by every run, but not when polling resumes. The first run after a
     * pause therefore sees a long gap.
     */
    public long lastSampleTime;

    public ScreenPollingTrigger(final KpiProviderHost host,
                                final SubscriptionResolver state,
                                final boolean enable,
                                final StatsManager clock) {
        this.lastSampleTime = System.currentTimeMillis();
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.stateHolder = state;
        this.trackData = enable;
        this.registry = host;
        this.manager = clock;

        // Seeds the baseline with the totals at construction so the first poll measures growth
        // from then, not from zero.
        final long bytesIn = TrafficStats.getTotalRxBytes();
        final long bytesOut = TrafficStats.getTotalTxBytes();
        this.lastBytes = new AtomicLong(bytesIn + bytesOut);
    }

    @Override
    public void reset() {
        if (trackData) {
            final EQScreenKpiPart base = new EQScreenKpiPart();
            // Reads the current screen state from the host so the flag starts correct instead of
            // waiting for the first screen event.
            final EQScreenKpiPart part = (EQScreenKpiPart) this.registry.fillKpi(base);
            final boolean value = part.isScreenOn();
            this.screenOn.set(value);
            this.registry.registerCallback2(this);
            // Polling starts here only when the screen is already on; otherwise the first
            // screen-on event starts it.
            if (screenOn.get()) {
                this.schedulePolling();
            }
        } else {
            this.schedulePolling();
        }
    }

    @Override
    public void release() {
        // Unregisters only in the mode where reset registered.
        if (this.trackData) {
            this.registry.unregisterCallback(this);
        }
        this.stopPolling();
    }

    @Override
    public void refresh() {
        // Shuts the executor down permanently and interrupts a running poll. A later
        // schedulePolling call would throw RejectedExecutionException.
        this.executor.shutdownNow();
    }

    @Override
    public void dispatchEvent(final EventType2 type,
                              final long timestamp,
                              final boolean persisted,
                              final EQKpiEventInterface input,
                              final EQSnapshotKpi snapshot) {
        if (type == EventType2.SCREEN_STATE_CHANGED) {
            final ToggleEvent event = (ToggleEvent) input;
            // Acts only on a real transition. Repeated screen-on events do not schedule a second
            // polling task.
            if (this.screenOn.compareAndSet(!event.enabled, event.enabled)) {
                if (screenOn.get()) {
                    this.schedulePolling();
                } else {
                    this.stopPolling();
                }
            }
        }
    }

    public void schedulePolling() {
        // The first run comes after one second, then one follows every second. pollTask keeps the
        // handle that stopPolling cancels.
        this.pollTask = this.executor.scheduleAtFixedRate(this, 1000L, 1000L, TimeUnit.MILLISECONDS);
    }

    @Override
    public HashSet<EventType2> getSubEvents() {
        final ScreenPollingEventSet events = new ScreenPollingEventSet();
        events.add(EventType2.SCREEN_STATE_CHANGED);
        return events;
    }

    public void stopPolling() {
        if (pollTask != null) {
            // cancel(false) lets a poll already in progress finish instead of interrupting it.
            this.pollTask.cancel(false);
        }
        final Object subscription = this.stateHolder.getDefaultSubscription().value;
        final SimIdentifier identifier = (SimIdentifier) (subscription == null ? SimIdentifier.UNKNOWN_SIM : subscription);
        // Sends an explicit inactive report for the default SIM, falling back to UNKNOWN_SIM, so
        // activity does not stay reported after polling ends.
        this.manager.onDataActivity(false, identifier);
    }

    @Override
    public void run() {
        final long timestamp = System.currentTimeMillis();
        final long received = TrafficStats.getTotalRxBytes();
        final long sent = TrafficStats.getTotalTxBytes();
        final long current = (received + sent);
        final long previous = lastBytes.get();
        lastBytes.set(current);
        final boolean received1 = current > previous;
        // True when more than five seconds have passed since the last sample, as on the first run
        // after polling resumes.
        final boolean received2 = ((timestamp - lastSampleTime) > 5000L);
        // Traffic only counts as activity when the previous sample is recent
        final boolean transmitting = (!received2 && received1);

        lastSampleTime = timestamp;

        final Object subscription = stateHolder.getDefaultSubscription().value;
        SimIdentifier iden = (SimIdentifier) (subscription == null ? SimIdentifier.UNKNOWN_SIM : subscription);
        // A default SIM that has no IMEI is reported as UNKNOWN_SIM, the same as when no default
        // subscription exists.
        if (stateHolder.getImei(iden).value == null) {
            iden = SimIdentifier.UNKNOWN_SIM;
        }

        LogUtils.logVerbose("V3D-APP-STATS", "onUpdateWhenDataActivityDetected(" + transmitting + ", " + iden + ") (" + received1 + ", " + received2 + ")");
        this.manager.onDataActivity(transmitting, iden);
    }

    @Override
    public String getLabel() {
        return "com.v3d.zalveren.internal.services.application.statistics.providers.trigger.triggers.ScreenTrigger";
    }
}
