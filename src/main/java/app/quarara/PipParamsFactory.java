/*
 * Hands out a fresh, unconfigured PictureInPictureParams builder on each call.
 */
package app.quarara;

import android.app.PictureInPictureParams;

public final class PipParamsFactory {

    public static PictureInPictureParams.Builder createBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
