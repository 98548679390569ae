/*
 * Runs once when its Timer fires: it finishes the WebScenarioRunner with the value 1 and then
 * clears the runner's navigationTimer field.
 */
package app.kpi2;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {
    public final WebScenarioRunner timer;

    public TimeoutTask(WebScenarioRunner timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        WebScenarioRunner runner = timer;
        runner.finish(1);
        // The field is cleared after finish returns.
        runner.navigationTimer = null;
    }
}
