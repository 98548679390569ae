package app.kpi2;

import android.webkit.WebView;

/**
 * Posted for a finished test's WebView: stops what it loads and releases it.
 */
public final class WebViewCleanup implements Runnable {
    public final WebView webView;

    public WebViewCleanup(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        webView.stopLoading();
        webView.destroy();
    }
}
