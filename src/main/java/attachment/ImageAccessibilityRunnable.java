/*
 * Runnable that requests accessibility focus on a single ImageView when it runs.
 * MenuAnimationListener posts it through View.post, so the action runs later on the UI thread
 * instead of inside the animation callback.
 */
package attachment;

import android.widget.ImageView;

import com.evdedex.infra.messaging_ui.uicomponents.AttachmentMenu;

public final class ImageAccessibilityRunnable implements Runnable {
    public final ImageView imageView;

    public ImageAccessibilityRunnable(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int classInit = AttachmentMenu.l;
        // 64 is AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS
        this.imageView.performAccessibilityAction(64, null);
    }
}
