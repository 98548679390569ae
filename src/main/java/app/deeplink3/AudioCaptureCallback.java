/*
 * Receives the result of an audio permission request and passes the granted flag to the web view
 * fragment, labelled with the audio capture web resource name.
 */
package app.deeplink3;

import androidx.activity.result.ActivityResultCallback;

import com.orange.care.core.ui.link.WebViewFragment;

public final class AudioCaptureCallback implements ActivityResultCallback<Boolean> {

    public final WebViewFragment link;

    public AudioCaptureCallback(WebViewFragment link) {
        this.link = link;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        link.resolvePermission("android.webkit.resource.AUDIO_CAPTURE", granted);
    }
}
