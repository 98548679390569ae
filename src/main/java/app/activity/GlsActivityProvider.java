/*
 * Provides activity-recognition KPI data: detector updates arrive through ActivityListener and
 * ActivityUpdateTask into lastPart, and each notification publishes a GLS_ACTIVITY_CHANGE event
 * and refreshes every pending part from lastPart through enrich. Parts enter pendingParts through
 * accept and leave through matches3. Collection starts on accept or when a callback is added, and
 * a non-forced stop is refused while parts are pending or callbacks remain. The started flag keeps
 * start and stop from running twice, and the scenario flag and Play services availability decide
 * which status enrich reports.
 */
package app.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import alerting.log.LogUtils;
import app.location.client.LocationClient;
import alerting.util.ActivityEvent;
import event.model.EventType2;
import app.activity.detector.ActivityDetector;

import com.google.android.gms.common.GoogleApiAvailability;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.kpi2.EventSnapshot;
import app.kpi2.ActivityProviderConfig;
import app.kpi2.KpiProvider;
import app.kpi2.KpiProviderHost;
import app.kpi2.Registry;
import app.kpi2.ScenarioListener;

public final class GlsActivityProvider extends KpiProvider {
    /**
     * Bound to the looper passed in; ActivityListener posts each ActivityUpdateTask here, so
     * detector updates are handled on that thread.
     */
    public final Handler handler;
    public final ActivityDetector activityRecognizer;
    /**
     * Iteration, adding and removal all synchronize on this list itself.
     */
    public final ArrayList pendingParts;
    /**
     * Given a non-null part by the constructor and by each assignment shown here; enrich
     * dereferences it without a check.
     */
    public EQActivityKpiPart lastPart;
    public static final String[] PERMISSIONS = {"com.google.android.gms.permission.ACTIVITY_RECOGNITION"};

    public GlsActivityProvider(
            Context context,
            ActivityProviderConfig flagState,
            ScenarioListener scenarioListener,
            Registry registry,
            KpiProviderHost.HostMarker hostMarker,
            KpiProviderHost hostProvider,
            LocationClient locationClient,
            Looper looper
    ) {
        super(context, flagState, scenarioListener,
                hostProvider, locationClient, looper,
                hostMarker, 1);

        this.pendingParts = new ArrayList();
        this.handler = new Handler(looper);
        EventSnapshot snap;
        // Reads the last stored GLS_ACTIVITY_CHANGE entry under the registry's lock; if it holds
        // an ActivityEvent its part seeds lastPart, so enrich has a previous state before any
        // detector update, otherwise the status starts as UNKNOWN.
        synchronized (registry) {
            snap = (EventSnapshot) registry.entries.get(EventType2.GLS_ACTIVITY_CHANGE);
        }
        this.lastPart = snap != null && snap.event instanceof ActivityEvent ?
                ((ActivityEvent) snap.event).activityPart
                : new EQActivityKpiPart(EQActivityConnectionStatus.UNKNOWN);

        this.activityRecognizer = new ActivityDetector(context,
                new ActivityListener(this));
    }

    @Override
    public final void startKpi() {
    }

    @Override
    public final void stopKpi() {
        // Forces the collection stop, then stops the detector again, so it is stopped even when
        // started was already false.
        LogUtils.logVerbose("EXAMPLE-GLS", "stopProvider()");
        this.stopCollect2(true);
        this.activityRecognizer.stop();
    }

    public final void stopCollect2(boolean forceStop) {
        // A non-forced stop is denied while any part is pending or any callback name is
        // registered; for example, one pending part and no callbacks keeps collection running.
        if (!forceStop) {
            ArrayList p = pendingParts;

            if (p.size() != 0 || callbackNames.size() > 0) {
                LogUtils.logInfo("EXAMPLE-GLS", "Deny the stop (" + p.size() + ", " + (callbackNames.size() > 0) + ")");
                return;
            }
        }

        LogUtils.logDebug("EXAMPLE-GLS", "stopCollect()");
        // compareAndSet lets only the call that flips started from true to false stop the
        // detector.
        if (this.started.compareAndSet(true, false)) {
            this.activityRecognizer.stop();
        }
    }

    public final void notifyActivityChange(long timestamp) {
        ActivityEvent event = new ActivityEvent();

        // The fresh event's part is filled from lastPart before dispatch, then each pending part
        // is refreshed the same way under the list lock.
        this.enrich(event.activityPart);

        this.dispatchEvent(EventType2.GLS_ACTIVITY_CHANGE, event, timestamp, null);

        synchronized (this.pendingParts) {
            Iterator iterator = this.pendingParts.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                EQActivityKpiPart part = (EQActivityKpiPart) element;
                this.enrich(part);
            }

        }
    }

    // Starts the activity recognition service
    public final void startCollect2() {
        LogUtils.logDebug("EXAMPLE-GLS", "startCollect()");
        // Only the call that flips started from false to true goes on. In the two refusal branches
        // below started stays true, so later calls log Already running until a stop resets it.
        if (!this.started.compareAndSet(false, true)) {
            LogUtils.logDebug("EXAMPLE-GLS", "Already running");
        } else {
            // With the server-side flag off, SCENARIO_DISABLED is published at once and the
            // detector is never started; a missing permission does the same with NOT_AVAILABLE.
            if (!((ActivityProviderConfig) state).flag) {
                LogUtils.logDebug("EXAMPLE-GLS", "GLS is deactivated by server");
                this.lastPart = new EQActivityKpiPart(EQActivityConnectionStatus.SCENARIO_DISABLED);
                this.notifyActivityChange(System.currentTimeMillis());
            } else if (!this.storage.hasPermission("com.google.android.gms.permission.ACTIVITY_RECOGNITION")) {
                LogUtils.logDebug("EXAMPLE-GLS", "GLS isn't available or missing permission");
                this.lastPart = new EQActivityKpiPart(EQActivityConnectionStatus.NOT_AVAILABLE);
                this.notifyActivityChange(System.currentTimeMillis());
            } else {
                this.activityRecognizer.start();
            }
        }
    }

    @Override
    public final EQKpiInterface enrich(EQKpiInterface activityPart) {
        EQActivityConnectionStatus connectionStatus;

        // Only activity parts can be enriched; any other KPI type throws
        // UnsupportedOperationException.
        if (!(activityPart instanceof EQActivityKpiPart)) {
            throw new UnsupportedOperationException();
        } else {
            EQActivityKpiPart kpi = (EQActivityKpiPart) activityPart;
            EQActivityKpiPart lastPart = this.lastPart;

            // Status precedence: scenario flag off gives SCENARIO_DISABLED, a Play services check
            // result other than 0 (success) gives NOT_AVAILABLE, and otherwise lastPart's own
            // status is reused.
            if (!((ActivityProviderConfig) state).flag) {
                LogUtils.logInfo("EXAMPLE-GLS", "Provider is disabled in scenario");
                connectionStatus = EQActivityConnectionStatus.SCENARIO_DISABLED;
            } else if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context) != 0) {
                LogUtils.logInfo("EXAMPLE-GLS", "Provider is disabled in OS settings");
                connectionStatus = EQActivityConnectionStatus.NOT_AVAILABLE;
            } else {
                connectionStatus = lastPart.getActivityConnectionStatus();
            }

            kpi.setActivityConnectionStatus(connectionStatus);

            // Type, confidence and timestamp are copied only for SUCCESS; for any other status
            // those fields of kpi keep whatever values they already had.
            if (connectionStatus == EQActivityConnectionStatus.SUCCESS) {
                kpi.setActivityType(lastPart.getActivityType());
                kpi.setConfidence(lastPart.getConfidence());

                // A zero timestamp in seconds counts as no timestamp, so kpi gets null rather than
                // zero.
                if (lastPart.getTimestampInSeconds() == 0L) {
                    kpi.setTimestamp(null);
                    return kpi;
                }

                kpi.setTimestamp(lastPart.getTimestamp());
            }

            return kpi;
        }
    }

    @Override
    public final boolean accept(EQKpiInterface eqKpi) {
        if (eqKpi instanceof EQActivityKpiPart) {
            EQActivityKpiPart part = (EQActivityKpiPart) eqKpi;
            // contains relies on equals, so offering the same part twice keeps a single entry;
            // collection is still started for every accepted part.
            synchronized (this.pendingParts) {
                if (!this.pendingParts.contains(part)) {
                    this.pendingParts.add(part);
                }
            }

            startCollect2();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onCallbackAdded() {
        LogUtils.logDebug("EXAMPLE-GLS", " onRegisterCallback");
        startCollect2();
    }

    @Override
    public final void onCallbacksChanged(ArrayList<String> events) {
        // The events list is used only for its size in the log; the stop is non-forced, so it is
        // denied while parts are pending or callbacks remain.
        LogUtils.logInfo("EXAMPLE-GLS", "Unregister the callback (Nb callbacks= " + events.size() + ")");
        stopCollect2(false);
    }

    @Override
    public final boolean matches3(EQKpiInterface eqKpi) {
        if (eqKpi instanceof EQActivityKpiPart) {
            EQActivityKpiPart part = (EQActivityKpiPart) eqKpi;
            // Publishes with the part's own timestamp, or the current time when it has none.
            // Notification happens before removal, so the released part is still enriched in this pass.
            Long timestamp = part.getTimestamp();
            notifyActivityChange(timestamp != null ? timestamp : System.currentTimeMillis());

            // After removal, the non-forced stop ends collection only if this was the last pending
            // part and no callbacks are registered.
            synchronized (this.pendingParts) {
                this.pendingParts.remove(part);
            }

            stopCollect2(false);
            return true;
        }

        return false;
    }

    @Override
    public final String[] getPermissions() {
        return PERMISSIONS;
    }

    @Override
    public final HashSet getRequiredEvents() {
        ActivityTypeSet set = new ActivityTypeSet();
        set.add(EventType2.GLS_ACTIVITY_CHANGE);
        return set;
    }

    @Override
    public final ArrayList getDependencies() {
        ArrayList dependencies = new ArrayList(1);
        dependencies.add(EQActivityKpiPart.class);
        return dependencies;
    }
}
