/*
 * Scales an ImageView's drawable once, just before the next draw after this listener is
 * registered, so the drawable covers the view's measured bounds. The listener removes itself first
 * so later frames are unaffected. It then applies the larger of the width and height ratios as a
 * uniform scale through the image matrix.
 */
package app.consent;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import kotlin.ranges.RangesKt;

public final class ImageScaleOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final Drawable drawable;
    public final ImageView imageView;

    public ImageScaleOnPreDraw(ImageView imageView, Drawable drawable) {
        this.imageView = imageView;
        this.drawable = drawable;
    }

    @Override
    public final boolean onPreDraw() {
        ImageView imageView = this.imageView;
        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnPreDrawListener(this);
        }
        int measuredHeight = imageView.getMeasuredHeight();
        int measuredWidth = imageView.getMeasuredWidth();
        Drawable drawable = this.drawable;
        Integer valueOf = drawable != null ? Integer.valueOf(drawable.getIntrinsicWidth()) : null;
        Integer valueOf2 = drawable != null ? Integer.valueOf(drawable.getIntrinsicHeight()) : null;
        // With no drawable both intrinsic sizes fall back to 1, so each ratio equals the view
        // dimension. Example: a 1080x600 view and a 540x400 drawable give ratios 2.0 and 1.5; the
        // larger, 2.0, is used, so the drawable fills both dimensions and overflows vertically.
        float f = ((float) measuredWidth) / ((float) (valueOf != null ? valueOf.intValue() : 1));
        float f2 = ((float) measuredHeight) / ((float) (valueOf2 != null ? valueOf2.intValue() : 1));
        Matrix imageMatrix = imageView.getImageMatrix();
        if (imageMatrix != null) {
            imageMatrix.reset();
        }
        float coerceAtLeast = RangesKt.coerceAtLeast(f, f2);
        if (imageMatrix != null) {
            imageMatrix.postScale(coerceAtLeast, coerceAtLeast);
        }
        imageView.setImageMatrix(imageMatrix);
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
