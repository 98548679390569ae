/*
 * Pairs a content-capture session with its host view and derives autofill ids for virtual children
 * of that view. The session is stored as Object and cast back only behind an API 29 check.
 * Api29Impl holds thin pass-throughs to ContentCaptureSession for creating ids and virtual
 * structures and for reporting views that appear, disappear or change text.
 */
package app.autofill;

import android.os.Build;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import java.util.Objects;

public final class ContentCaptureSessionWrapper {
    public final Object session;
    public final View view;

    public ContentCaptureSessionWrapper(ContentCaptureSession session, View view) {
        this.session = session;
        this.view = view;
    }

    /**
     * Returns null below API 29. Otherwise it builds the host view's AutofillId through
     * ContentCaptureCompat and asks the session for a child id under it; for example, virtualId 5
     * yields the session's id for virtual child 5 of this view.
     */
    public final AutofillId newAutofillId(long virtualId) {
        if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureSession session = (ContentCaptureSession) this.session;
            AutofillIdHolder holder = ContentCaptureCompat.createAutofillIdHolder(view);
            // createAutofillIdHolder returns null only below API 26, which this branch has already
            // excluded; a null here would throw NullPointerException.
            Objects.requireNonNull(holder);
            return Api29Impl.newAutofillId(session, (AutofillId) holder.autofillId, virtualId);
        }
        return null;
    }

    public static final class Api29Impl {
        public static AutofillId newAutofillId(ContentCaptureSession session, AutofillId hostId, long virtualId) {
            return session.newAutofillId(hostId, virtualId);
        }

        public static ViewStructure newVirtualViewStructure(ContentCaptureSession session, AutofillId parentId, long virtualId) {
            return session.newVirtualViewStructure(parentId, virtualId);
        }

        public static void notifyViewAppeared(ContentCaptureSession session, ViewStructure structure) {
            session.notifyViewAppeared(structure);
        }

        public static void notifyViewDisappeared(ContentCaptureSession session, AutofillId parentId) {
            session.notifyViewDisappeared(parentId);
        }

        public static void notifyViewTextChanged(ContentCaptureSession session, AutofillId autofillId, String text) {
            session.notifyViewTextChanged(autofillId, text);
        }

        /**
         * Reports several virtual children of one parent as gone in a single call.
         */
        public static void notifyViewsDisappeared(ContentCaptureSession session, AutofillId parentId, long[] virtualIds) {
            session.notifyViewsDisappeared(parentId, virtualIds);
        }
    }
}
