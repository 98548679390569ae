package app.kpi2;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

import alerting.log.LogUtils;

/**
 * WebViewClient of a web scenario: loads the configured URL once "about:blank" is shown, starts
 * the load timeout on the first page start, counts redirects, reports main-frame errors and, after
 * each finished page, waits NAVIGATION_DELAY_MS for a further navigation before finishing with 1.
 */
public final class WebScenarioWebClient extends WebViewClient {

    /** Time left to a page to navigate again (script redirect) before the test ends. */
    static final long NAVIGATION_DELAY_MS = 1000L;

    public final WebScenarioRunner host;

    public WebScenarioWebClient(WebScenarioRunner host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request.isRedirect()) {
            host.serverRedirects++;
        } else {
            host.clientRedirects++;
        }
        // The WebView itself loads every URL.
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if ("about:blank".equalsIgnoreCase(url)) {
            return;
        }
        LogUtils.logVerbose("V3D-EQ-WEB-SCENARIO", "WebViewClient/onPageStarted: " + url);
        // A new page is loading: the pending end of the previous page is cancelled.
        if (host.navigationTimer != null) {
            host.navigationTimer.cancel();
            host.navigationTimer = null;
        }
        host.stopped = false;
        host.startTime = -1L;
        if (host.timeoutTimer == null && !host.finalized.get()) {
            host.stats.startTime = System.currentTimeMillis();
            host.timeoutTimer = new Timer();
            host.timeoutTimer.schedule(new LoadTimeoutTask(host), host.scenarioConfig.timeout * 1000L);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if ("about:blank".equalsIgnoreCase(url)) {
            // The blank page is loaded first; the configured URL follows it once.
            if (host.currentUrl != null && host.timeoutTimer == null) {
                view.loadUrl(host.currentUrl);
            }
            return;
        }
        LogUtils.logVerbose("V3D-EQ-WEB-SCENARIO", "WebViewClient/onPageFinished: " + url);
        host.pageFinished = true;
        host.stopped = true;
        host.startTime = System.currentTimeMillis();
        if (host.navigationTimer != null) {
            host.navigationTimer.cancel();
        }
        host.navigationTimer = new Timer();
        host.navigationTimer.schedule(new TimeoutTask(host), NAVIGATION_DELAY_MS);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors of sub-resources (images, scripts) do not end the test.
        if (request.isForMainFrame()) {
            LogUtils.logVerbose("V3D-EQ-WEB-SCENARIO", "WebViewClient/onReceivedError: " + error.getErrorCode());
            host.onError(error.getErrorCode());
        }
    }
}
