package app.deeplink3;

import app.result.ResultCallback;

import com.orange.care.core.ui.link.WebViewFragment;

public final class VideoCaptureCallback implements ResultCallback {

    public final WebViewFragment link;

    public VideoCaptureCallback(WebViewFragment link) {
        this.link = link;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a non-null Boolean; anything else throws here.
        boolean granted = (Boolean) result;
        link.resolvePermission("android.webkit.resource.VIDEO_CAPTURE", granted);
    }
}
