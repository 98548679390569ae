package com.v3d.zalveren.internal.kpi.postprocessing;

/**
 * What a post processor's callable returns: the tracker file it updated, the processor and its
 * configuration.
 */
public class KpiPostProcessorResult {

    public final KpiPostProcessingTrackerFile trackerFile;
    public final KpiPostProcessor<?, ?> postProcessor;
    public final KpiPostProcessorConfiguration<?, ?> configuration;

    public KpiPostProcessorResult(KpiPostProcessingTrackerFile trackerFile, KpiPostProcessor<?, ?> postProcessor, KpiPostProcessorConfiguration<?, ?> configuration) {
        this.trackerFile = trackerFile;
        this.postProcessor = postProcessor;
        this.configuration = configuration;
    }
}
