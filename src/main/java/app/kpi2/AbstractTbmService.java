package app.kpi2;

import android.content.Context;
import android.os.Looper;

import event.model.EventType2;

/**
 * Base of the time-based measurement services (TBM_DAT, TBM_RAT, TBM_BATTERY), the managers of
 * "tbm_manager_dat", "tbm_manager_rat" and "tbm_manager_battery": each listens to the KPI events
 * it subscribes to (KpiListener), starts one monitor per SIM once started (completeStartup) and
 * stops them when a stop event comes (onStopRequested).
 */
public abstract class AbstractTbmService extends BaseManager implements KpiListener {
    /** Where the service registers for its events. */
    public final KpiProviderHost registry;
    public final SubscriptionResolver simProvider;
    public final Looper looper;
    public final CancellableExecutor executor;

    public AbstractTbmService(Context appContext, BaseLevelFlag config, KpiProviderHost registry,
            SubscriptionResolver simProvider, Looper looper, CancellableExecutor executor) {
        super(appContext, config);
        this.registry = registry;
        this.simProvider = simProvider;
        this.looper = looper;
        this.executor = executor;
    }

    /** Starts the monitors and registers for the events. */
    public abstract void completeStartup();

    /** Stops the monitors on the given event. */
    public abstract void onStopRequested(EventType2 eventType);

    @Override
    public final void doStart() {
        completeStartup();
    }

    @Override
    public final void doConfigure(EventType2 eventType) {
        registry.unregisterCallback(this);
        onStopRequested(eventType);
    }
}
