package com.v3d.zalveren.internal.kpi.postprocessing;

import alerting.log.LogUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import tracker.FollowUpData;
import tracker.ScoringConfiguration;

/**
 * Computes one part of a KPI kept in a post-processing tracker file (the mscore result, the
 * reverse geocoded address...). The callable does the work and hands its value to update(), which
 * writes the tracker built by internalUpdate() back to the file.
 *
 * @param <C> configuration of this post processor
 * @param <T> part of the KPI this post processor computes
 */
public abstract class KpiPostProcessor<C extends KpiPostProcessorConfiguration<C, ?>, T> {

    private static final String TAG = "V3D-KPI-POSTPROCESSING";

    protected final KpiPostProcessingTrackerFile mKpiPostProcessingTrackerFile;
    protected final C mConfiguration;
    protected final KpiPostProcessorCallback mCallback;

    protected KpiPostProcessor(KpiPostProcessingTrackerFile kpiPostProcessingTrackerFile, C configuration, KpiPostProcessorCallback callback) {
        mKpiPostProcessingTrackerFile = kpiPostProcessingTrackerFile;
        mConfiguration = configuration;
        mCallback = callback;
    }

    public abstract Callable<KpiPostProcessorResult> getCallable();

    /**
     * @return the tracker holding the given part, built from the current one
     */
    public abstract FollowUpData internalUpdate(T value);

    public void update(T value) {
        mKpiPostProcessingTrackerFile.updatePostProcessingTracker(internalUpdate(value));
    }

    /**
     * Runs the callable on the executor and waits for it at most the configuration's timeout, then
     * tells the callback; on failure or timeout the task is cancelled.
     */
    public void execute(ExecutorService executor) {
        Future<KpiPostProcessorResult> future = executor.submit(getCallable());
        try {
            mCallback.onPostProcessingDone(future.get(mConfiguration.getTimeOutMillis(), TimeUnit.MILLISECONDS));
        } catch (Exception e) {
            future.cancel(true);
            LogUtils.logWarning(TAG, "Post processing failed with " + mConfiguration + " : " + e);
            mCallback.onPostProcessingFailed(mKpiPostProcessingTrackerFile, mConfiguration, e);
        }
    }

    public static String printMScoreConfiguration(ScoringConfiguration configuration) {
        if (configuration == null) {
            return "null";
        }
        return "{url=" + configuration.url
                + ", port=" + configuration.port
                + ", mode=" + configuration.ndkMode
                + ", retry=" + configuration.retryCount + "/" + configuration.maxRetries
                + ", timeout=" + configuration.timeout
                + ", expiration=" + configuration.expiration + "}";
    }
}
