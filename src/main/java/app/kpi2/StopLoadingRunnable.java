package app.kpi2;

/**
 * Small runnable to cancel web view loading.
 */
public final class StopLoadingRunnable implements Runnable {

    public final WebScenarioRunner webView;

    /**
     * Default Constructor.
     *
     * @param handler {@link WebScenarioRunner}.
     */
    public StopLoadingRunnable(WebScenarioRunner handler) {
        this.webView = handler;
    }

    @Override
    public final void run() {
        // The runner's webView field is read at run time, and WebView calls must run on the thread
        // that owns the view.
        this.webView.webView.stopLoading();
    }
}
