package web.ping;

import alerting.log.LogUtils;

import app.kpi2.WebScenario;

import java.util.concurrent.CountDownLatch;

/**
 * This class is a callback for the PingAsyncTask
 */
public final class PingResultRunnable implements Runnable {
    public final WebScenario.WebTask owner;
    public final CountDownLatch latch;

    public PingResultRunnable(WebScenario.WebTask webScenario, Boolean result, CountDownLatch countDownLatch) {
        this.owner = webScenario;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
            LogUtils.logVerbose("V3D-EQ-WEB-SCENARIO", "onPostExecute(" + Thread.currentThread().getName() + ")");

            // after the ping test, we launch the webView
            WebScenario webScenario = owner.outer;
            try {
                // An IllegalArgumentException ends the KPI with end id 5 and the message as
                // termination code instead of propagating.
                webScenario.startWebTest();
            } catch (IllegalArgumentException e) {
                webScenario.kpi.getWebKpiPart().setEndId(5);
                webScenario.kpi.getWebKpiPart().setTerminationCode("Reason : " + e.getMessage());
                webScenario.finishKpi(webScenario.kpi.getWebKpiPart());
            } finally {
                // Reached after success or an IllegalArgumentException, which releases the waiting ping
                // thread. Any other exception reaches it too.
                latch.countDown();
            }
    }
}
