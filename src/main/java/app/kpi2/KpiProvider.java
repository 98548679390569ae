package app.kpi2;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import app.location.client.LocationClient;
import event.model.EventType2;

/**
 * Base of the KPI providers that KpiProviderHost builds from the configuration: each fills the
 * KPI part classes it declares (getDependencies), collects while parts are pending (accept /
 * matches3) and publishes the events it declares (getRequiredEvents) through the host's event
 * provider.
 */
public abstract class KpiProvider {
    public final Context context;
    /** The configuration part this provider was built from. */
    public final StepCondition state;
    public final ScenarioListener storage;
    public final KpiProviderHost owner;
    public final LocationClient locationClient;
    public final Looper looper;
    /** Where the events go (the host's KpiEventProvider). */
    public final KpiProviderHost.HostMarker listener;
    public final int handlerType;
    /** Set while the provider collects. */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /** Names of the listeners registered for this provider's events. */
    public final ArrayList<String> callbackNames = new ArrayList<>();

    public KpiProvider(Context context, StepCondition state, ScenarioListener storage, KpiProviderHost owner,
            LocationClient locationClient, Looper looper, KpiProviderHost.HostMarker listener, int handlerType) {
        this.context = context;
        this.state = state;
        this.storage = storage;
        this.owner = owner;
        this.locationClient = locationClient;
        this.looper = looper;
        this.listener = listener;
        this.handlerType = handlerType;
    }

    public abstract void startKpi();

    public abstract void stopKpi();

    /** Fills the part with the provider's current values. */
    public abstract EQKpiInterface enrich(EQKpiInterface kpi);

    /** A part starts being collected; false when the part is not this provider's. */
    public abstract boolean accept(EQKpiInterface kpi);

    /** A part stops being collected; false when the part is not this provider's. */
    public abstract boolean matches3(EQKpiInterface kpi);

    /** The KPI part classes this provider fills. */
    public abstract ArrayList<Class<? extends EQKpiInterface>> getDependencies();

    /** The events this provider publishes. */
    public HashSet<EventType2> getRequiredEvents() {
        return new HashSet<>();
    }

    public String[] getPermissions() {
        return new String[0];
    }

    public boolean isEnabled() {
        return state != null && state.isEnabled();
    }

    public boolean isRunning() {
        return started.get();
    }

    public void permissionsChanged() {
    }

    /** A listener was registered for one of this provider's events. */
    public void onCallbackAdded() {
    }

    /** A listener was removed; the names of those left. */
    public void onCallbacksChanged(ArrayList<String> callbackNames) {
    }

    /** Publishes an event to the listeners registered for it. */
    public void dispatchEvent(EventType2 type, EQKpiEventInterface event, long timestamp, EQSnapshotKpi snapshot) {
        ((KpiEventProvider) listener).dispatchKpiEvent(type, event, timestamp, snapshot);
    }
}
