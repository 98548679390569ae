package app.kpi2;

import android.webkit.WebView;

/**
 * Simple class to factorize code - reset WebView from any inactivity state
 */
public final class WebViewResumer implements Runnable {

    public final WebView webView;

    public WebViewResumer(WebView v) {
        webView = v;
    }

    @Override
    public void run() {
        // Pause the view and its timers
        webView.onPause();
        // pauseTimers and resumeTimers act on every WebView in the process, not only this one.
        webView.pauseTimers();

        // Restart
        webView.onResume();
        webView.resumeTimers();
    }
}
