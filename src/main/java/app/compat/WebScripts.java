package app.compat;

import android.webkit.WebView;

/** The scripts the call screen runs in its page. */
public final class WebScripts {

    /** The page's element with this id. */
    public static String elementById(String id) {
        return "document.getElementById(\"" + id + "\")";
    }

    /** An element's expression, ready to take a member. */
    public static String elementRef(String element) {
        return "(" + element + ")";
    }

    /** Plays (true) or pauses (false) the page's audio and video; nothing without a page. */
    public static void setPlaybackEnabled(WebView webView, boolean enabled) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("document.querySelectorAll('audio,video').forEach(function(m) { m."
                + (enabled ? "play()" : "pause()") + "; });", null);
    }
}
