package app.util3;

import android.webkit.WebView;

/**
 * Web view steps shared by the chat's web screens.
 */
public final class WebViewHelper {

    /** Lets a paused web view run its page again. */
    public static void resume(WebView webView) {
        webView.onResume();
    }
}
