/*
 * Runnable that evaluates a stored JavaScript string in the runner's WebView and sends the result
 * to JsResultCallback.
 */
package app.kpi2;

import alerting.log.LogUtils;

/**
 * The type Js execution task.
 */
public final class JsExecutionTask implements Runnable {

    public final WebScenarioRunner webView;
    public final String targetCode;

    public JsExecutionTask(WebScenarioRunner webView, String targetCode) {
        this.webView = webView;
        this.targetCode = targetCode;
    }

    @Override
    public void run() {
        // Any exception thrown by evaluateJavascript is logged as a warning and does not propagate
        // out of run.
        try {
            webView.webView.evaluateJavascript(targetCode, new JsResultCallback());
        } catch (Exception exception) {
            LogUtils.logWarning("ACME-EQ-WEB-SCENARIO", "Error executing JS (" + exception + ")");
        }
    }
}
