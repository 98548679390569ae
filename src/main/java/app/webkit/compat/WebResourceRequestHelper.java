/*
 * Static pass-throughs to a framework WebResourceRequest: one returns its URL, the other whether
 * it targets the main frame.
 */
package app.webkit.compat;

import android.net.Uri;
import android.webkit.WebResourceRequest;

public final class WebResourceRequestHelper {
    public static Uri getRequestUrl(WebResourceRequest webResourceRequest) {
        return webResourceRequest.getUrl();
    }

    public static boolean isForMainFrame(WebResourceRequest webResourceRequest) {
        return webResourceRequest.isForMainFrame();
    }
}
