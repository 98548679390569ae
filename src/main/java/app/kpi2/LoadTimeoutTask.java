/*
 * Load-timeout task for a web scenario. It marks the scenario inBackground and fills in startTime
 * if it is still -1. When the scenario's stopped flag is set, it posts a stop-loading runnable to
 * the WebView and finishes the scenario with code 4.
 */
package app.kpi2;

import java.util.TimerTask;

import alerting.log.LogUtils;

public final class LoadTimeoutTask extends TimerTask {
    public final WebScenarioRunner scenario;

    public LoadTimeoutTask(WebScenarioRunner scenario) {
        this.scenario = scenario;
    }

    @Override
    public final void run() {
        scenario.inBackground = true;
        if (scenario.startTime == -1) {
            scenario.startTime = System.currentTimeMillis();
        }
        LogUtils.logVerbose("V3D-EQ-WEB-SCENARIO", "Time out stop loading at : " + scenario.startTime);
        if (scenario.stopped) {
            // TimerTask runs on the timer's thread, so the WebView is reached through post onto
            // its own thread.
            scenario.webView.post(new StopLoadingRunnable(scenario));
            scenario.finish(4);
        }
    }
}
