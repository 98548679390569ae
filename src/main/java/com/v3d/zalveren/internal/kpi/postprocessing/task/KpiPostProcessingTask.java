/*
 * Runs post-processing over tracker files as one task: executeTask asks the file utilities for the
 * current tracker files, hands each one in turn to the engine's run, then reports completion to
 * the result handler with this task itself. stop only forwards to the engine's interrupt, so how a
 * cancelled run ends is up to the engine.
 */
package com.v3d.zalveren.internal.kpi.postprocessing.task;

import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;

import app.kpi2.ResultHandler;
import app.kpi2.ExecutableTask;

/** Kpi post processing workflow executor */
public class KpiPostProcessingTask implements ExecutableTask {

  /** KPI file utilities */
  private final KpiPostProcessingFileUtils mKpiPostProcessingFileUtils;

  /** KPI Post-Processing Engine */
  private final KpiPostProcessorEngine mKpiPostProcessorEngine;

  /**
   * Constructor
   *
   * @param kpiPostProcessingFileUtils KPI file utilities
   * @param postProcessorEngine Post Process Engine instance
   */
  public KpiPostProcessingTask(
      KpiPostProcessingFileUtils kpiPostProcessingFileUtils,
      KpiPostProcessorEngine postProcessorEngine) {
    mKpiPostProcessingFileUtils = kpiPostProcessingFileUtils;
    mKpiPostProcessorEngine = postProcessorEngine;
  }

  @Override
  public void executeTask(ResultHandler resultHandler) {
    for (KpiPostProcessingTrackerFile trackerFile :
        mKpiPostProcessingFileUtils.getPostProcessingTrackerFile()) {
      mKpiPostProcessorEngine.run(trackerFile);
    }

    // Reached only after the loop finishes; if listing the files or any run throws, the handler is
    // not notified.
    resultHandler.onResult(this);
  }

  @Override
  public void stop() {
    mKpiPostProcessorEngine.interrupt();
  }
}
