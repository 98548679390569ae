package app.kpi2;

import android.content.Context;

import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;

import java.util.ArrayList;

/**
 * State of the spooler's reverse geocoding: the KPIs waiting for an address (pendingKpis, also
 * reloaded from the database at start) and those with a geocoding task submitted
 * (geocodingQueue). Callers lock on this object around both lists.
 */
public final class GeocodingManager {
    public final Context context;
    public final CancellableExecutor executor;
    public final ManagerRegistry2 serviceManager;
    public final KpiProviderHost storageSettings;
    public final RoamingConfig roamingConfig;
    public final KpiSpooler callback;
    public final KpiPostProcessorEngine postProcessor;
    public final ArrayList pendingKpis = new ArrayList();
    public final ArrayList geocodingQueue = new ArrayList();

    public GeocodingManager(Context context, CancellableExecutor executor, ManagerRegistry2 serviceManager, KpiProviderHost storageSettings, RoamingConfig roamingConfig, KpiSpooler callback, KpiPostProcessorEngine postProcessor) {
        this.context = context;
        this.executor = executor;
        this.serviceManager = serviceManager;
        this.storageSettings = storageSettings;
        this.roamingConfig = roamingConfig;
        this.callback = callback;
        this.postProcessor = postProcessor;
    }
}
