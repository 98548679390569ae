package app.stats;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Future;

import alerting.log.LogUtils;
import app.kpi2.CancellableExecutor;
import app.kpi2.KpiProvider;
import app.kpi2.KpiProviderHost;
import app.kpi2.Lifecycle;
import app.kpi2.ResultsListener;
import app.kpi2.SampleSource;
import app.kpi2.SyncSettings;

/**
 * Runs the application-statistics tasks on the collector's executor. Action 3 (UPDATE_PROVIDERS)
 * asks every sample source among the host's providers (the app volume and app usage providers) to
 * collect now; action 2 (GENERATE_KPIS) reads their buckets of the finished hours and hands them
 * to the listener, which stores them in the statistics cube. The callback hears stop() when the
 * action ran and start() when it failed.
 */
public final class StatisticsActionDispatcher {

    public static final int GENERATE_KPIS = 2;
    public static final int UPDATE_PROVIDERS = 3;

    public final Context context;
    public final CancellableExecutor executor;
    public final SyncSettings settings;
    public final KpiProviderHost providerHost;
    public final ResultsListener listener;

    /**
     * End of the last window handed to the listener; 0 until the first generation, so the first one
     * reads every stored bucket (the cube upserts by DATE).
     */
    public long lastEnd = 0L;

    public StatisticsActionDispatcher(Context context, CancellableExecutor executor, SyncSettings settings, KpiProviderHost providerHost, ResultsListener listener) {
        this.context = context;
        this.executor = executor;
        this.settings = settings;
        this.providerHost = providerHost;
        this.listener = listener;
    }

    public final Future schedule(final int action, final Lifecycle callback) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (action == UPDATE_PROVIDERS) {
                        updateProviders();
                    } else if (action == GENERATE_KPIS) {
                        generate();
                    }
                    callback.stop();
                } catch (Exception e) {
                    LogUtils.logWarning("V3D-APP-STATS", "Action " + action + " failed: " + e.getMessage());
                    callback.start();
                }
            }
        });
    }

    public final ArrayList getSampleSources() {
        ArrayList sources = new ArrayList();
        for (KpiProvider provider : providerHost.providersByName.values()) {
            if (provider instanceof SampleSource) {
                sources.add(provider);
            }
        }
        return sources;
    }

    public final void updateProviders() {
        for (Object source : getSampleSources()) {
            ((SampleSource) source).start2();
        }
    }

    /**
     * The window ends at the start of the current hour, so the hour still being collected is read
     * on a later pass.
     */
    public final void generate() {
        long end = System.currentTimeMillis() / 3600000L * 3600000L;
        ArrayList buckets = new ArrayList();
        for (Object source : getSampleSources()) {
            buckets.addAll(((SampleSource) source).samplesBetween(lastEnd, end));
        }
        listener.deliverResults(buckets);
        lastEnd = end;
    }
}
