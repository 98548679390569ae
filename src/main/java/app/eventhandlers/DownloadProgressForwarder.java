/*
 * Forwards download progress events to a screen held only through a weak reference, so the
 * forwarder does not keep it alive; the event code becomes the progress and the timestamp the id.
 */
package app.eventhandlers;

import java.lang.ref.WeakReference;

import app.annotation.RuntimeMethodAnnotation;

import app.contract2.TimedCode;

public final class DownloadProgressForwarder {

    public interface ProgressCallback {
        void onProgress(int progress, long id);
    }

    public final WeakReference<ProgressCallback> ref;

    public DownloadProgressForwarder(ProgressCallback screen) {
        ref = new WeakReference<>(screen);
    }

    @RuntimeMethodAnnotation
    public void onDownloadProgressEvent(TimedCode event) {
        ProgressCallback screen = ref.get();
        if (screen != null) {
            screen.onProgress(event.code, event.timestamp);
        }
    }
}
