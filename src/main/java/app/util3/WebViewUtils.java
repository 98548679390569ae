package app.util3;

import android.webkit.WebView;

/** Web view helpers. */
public final class WebViewUtils {

    /** Resumes a web view paused with the screen. */
    public static void resume(WebView webView) {
        webView.onResume();
    }
}
