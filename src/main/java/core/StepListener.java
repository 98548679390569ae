package core;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQRawDataBase;

import step.Step2;

/**
 * Receives the progress and the outcome of one scenario step (ScenarioStepListener).
 */
public interface StepListener {
    void onStepComplete(EQKpiBase kpi, long timestamp);

    void onStepFailed(int errorCode, Step2 step);

    boolean onStepMessage(String message);

    void onStepProgress(int progress, int progressMax, EQRawDataBase rawData);

    void onStepReady();
}
