package com.v3d.zalveren.internal.kpi.postprocessing;

/**
 * Receives the outcome of a {@link KpiPostProcessor} run (the KpiPostProcessorEngine implements it).
 */
public interface KpiPostProcessorCallback {

    void onPostProcessingDone(KpiPostProcessorResult result);

    void onPostProcessingFailed(KpiPostProcessingTrackerFile trackerFile, KpiPostProcessorConfiguration<?, ?> configuration, Exception exception);
}
