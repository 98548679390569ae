/*
 * Turns on seamless resizing for a caller-supplied picture-in-picture params builder.
 */
package app.quarara;

import android.app.PictureInPictureParams;

public final class PipHelper {

    public static void enableSeamlessResize(PictureInPictureParams.Builder builder) {
        builder.setSeamlessResizeEnabled(true);
    }
}
