/*
 * Static helpers that call View content-capture and autofill methods, each inside its own nested
 * class. createAutofillIdHolder wraps the view's AutofillId, read through AutofillIdImpl, or
 * returns null on older platforms.
 */
package app.autofill;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

public final class ContentCaptureCompat {
    public static AutofillIdHolder createAutofillIdHolder(View view) {
        // View.getAutofillId exists only from API 26, so older devices get null instead of a
        // holder.
        if (Build.VERSION.SDK_INT < 26) {
            return null;
        }
        return new AutofillIdHolder(AutofillIdImpl.getAutofillId(view));
    }

    public static final class ContentCaptureSessionImpl {
        public static ContentCaptureSession getContentCaptureSession(View view) {
            return view.getContentCaptureSession();
        }
    }

    public static final class ImportantForContentCaptureImpl {
        public static void setImportantForContentCapture(View view) {
            view.setImportantForContentCapture(1);
        }
    }

    public static final class AutofillIdImpl {
        public static AutofillId getAutofillId(View view) {
            return view.getAutofillId();
        }
    }
}
