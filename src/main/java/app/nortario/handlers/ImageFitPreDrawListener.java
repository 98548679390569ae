/*
 * Fits the header image drawable to the owner's header view once, just before that view is drawn.
 * The view's measured width and height are written into the owner's touchX and touchY fields.
 * Those fields then feed the scale and the shift that go into the view's image matrix. A missing
 * view leaves both values at zero.
 */
package app.nortario.handlers;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import kotlin.ranges.RangesKt;

import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchFragment;

public final class ImageFitPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final O2NortaRioSearchFragment owner;
    public final Drawable image;

    public ImageFitPreDrawListener(O2NortaRioSearchFragment owner, Drawable image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public final boolean onPreDraw() {
        View view = owner.headerImage;
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // Removing the listener first makes the fit run a single time, not before every
                // frame.
                viewTreeObserver.removeOnPreDrawListener(this);
            }
        }
        View view2 = owner.headerImage;
        owner.touchY = view2 != null ? (float) view2.getMeasuredHeight() : 0.0F;
        View view3 = owner.headerImage;
        owner.touchX = view3 != null ? (float) view3.getMeasuredWidth() : 0.0F;
        Drawable drawable = image;
        Integer num;
        Integer num1;
        if (drawable != null) {
            num1 = Integer.valueOf(drawable.getIntrinsicWidth());
        } else {
            num1 = null;
        }
        if (drawable != null) {
            num = Integer.valueOf(drawable.getIntrinsicHeight());
        } else {
            num = null;
        }
        // A null drawable divides by 1, so each ratio is then just the view's size.
        float f2 = owner.touchX / (float) (num1 != null ? num1.intValue() : 1);
        float f3 = owner.touchY / (float) (num != null ? num.intValue() : 1);
        ImageView imageView = owner.headerImage;
        Matrix matrix = imageView != null ? imageView.getImageMatrix() : null;
        if (matrix != null) {
            matrix.reset();
        }
        // Scale to fill the view, then align the image's bottom-right corner with the view's
        float coerceAtLeast = RangesKt.coerceAtLeast(f2, f3);
        if (matrix != null) {
            matrix.postScale(coerceAtLeast, coerceAtLeast);
        }
        if (matrix != null) {
            // Example: a view of 1080 by 600 and an image of 540 by 400 give ratios 2.0 and 1.5.
            // The scale is 2.0, the scaled size is 1080 by 800, and the shift is 0 and -200, so
            // the top 200 pixels are cut off.
            float f4 = coerceAtLeast * (float) (num1 != null ? num1.intValue() : 0);
            float f5 = owner.touchX - f4;
            float f6 = coerceAtLeast * (float) (num != null ? num.intValue() : 0.0F);
            float f7 = owner.touchY - f6;
            matrix.postTranslate(f5, f7);
        }
        ImageView imageView2 = owner.headerImage;
        if (imageView2 != null) {
            imageView2.setImageMatrix(matrix);
        }
        return true;
    }
}
