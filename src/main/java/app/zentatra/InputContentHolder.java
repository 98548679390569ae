/*
 * Wraps rich content from an input method behind one interface, so callers read the content URI,
 * description, link URI and platform info the same way on any API level. The three-argument
 * constructor picks the platform InputContentInfo on API 25 and above, and a plain field holder
 * below that.
 */
package app.zentatra;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentHolder {
    /**
     * Either the platform-backed or the field-backed implementation, fixed at construction.
     */
    public final InputContentInfoApi content;

    public InputContentHolder(final Uri uri, final ClipDescription clipDescription, final Uri uri2) {
        if (Build.VERSION.SDK_INT >= 25) {
            this.content = new PlatformInputContent(uri, clipDescription, uri2);
        } else {
            this.content = new CompatInputContent(uri, clipDescription, uri2);
        }
    }

    public InputContentHolder(final PlatformInputContent content) {
        this.content = content;
    }

    /**
     * Field-only form for API levels below 25, where the platform InputContentInfo class does not
     * exist.
     */
    public static final class CompatInputContent implements InputContentInfoApi {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public CompatInputContent(final Uri contentUri, final ClipDescription description, final Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }

        /**
         * There is no platform object here, so callers get null.
         */
        @Override
        public final Object getInfo() {
            return null;
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        /**
         * Below API 25 there is nothing to request, so this call does nothing.
         */
        @Override
        public final void requestPermission() {
        }
    }

    /**
     * Common view of content info; getInfo returns the underlying platform object, or null in the
     * field-only form.
     */
    public interface InputContentInfoApi {
        Uri getContentUri();

        ClipDescription getDescription();

        Object getInfo();

        Uri getLinkUri();

        void requestPermission();
    }

    public static final class PlatformInputContent implements InputContentInfoApi {
        public final InputContentInfo info;

        /**
         * Wraps an object received from the platform; it must be an InputContentInfo, or the cast
         * throws ClassCastException.
         */
        public PlatformInputContent(final Object o) {
            this.info = (InputContentInfo)o;
        }

        public PlatformInputContent(final Uri uri, final ClipDescription clipDescription, final Uri uri2) {
            this.info = new InputContentInfo(uri, clipDescription, uri2);
        }

        @Override
        public final Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public final Object getInfo() {
            return this.info;
        }

        @Override
        public final Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        /**
         * Delegates to the platform, which requests temporary read permission on the content URI.
         */
        @Override
        public final void requestPermission() {
            this.info.requestPermission();
        }
    }
}
