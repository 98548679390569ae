/*
 * ImageDecoder partial-image listener that returns true for every decode error, keeping the partly
 * decoded image instead of failing.
 */
package app.image;

import android.graphics.ImageDecoder;

public final class PartialImageListener implements ImageDecoder.OnPartialImageListener {
    public final boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
        return true;
    }
}
