/*
 * Runnable that shows or hides an image view, then asks ImageLoader for another delayed load with
 * the retry count raised by one. The last argument it passes is the inverse of the visibility
 * flag.
 */
package app.install;

import android.content.Context;
import android.widget.ImageView;

public final class VisibilityRetryRunnable implements Runnable {
    public final Context context;
    public final ImageView imageView;
    public final String productCode;
    public final int retryCount;
    public final boolean visible;

    public VisibilityRetryRunnable(ImageView imageView, boolean visible, Context context, String productCode, int retryCount) {
        this.imageView = imageView;
        this.visible = visible;
        this.context = context;
        this.productCode = productCode;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        boolean z = this.visible;
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a hidden image still keeps its layout
        // space.
        this.imageView.setVisibility(z ? 0 : 4);
        ImageLoader.loadImageDelayed(this.context, this.imageView, this.productCode, this.retryCount + 1, false, !z);
    }
}
