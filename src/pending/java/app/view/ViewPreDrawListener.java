/*
 * Holds back drawing while the controller's keepOnScreenCondition reports ready. Returning false
 * cancels the current draw pass. On the first pre-draw where the condition is false, the listener
 * unregisters itself and returns true, so later frames never consult it.
 */
package app.view;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SplashScreenCompat controller;
    public final View view;

    public ViewPreDrawListener(final SplashScreenCompat controller, final View view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        if (this.controller.keepOnScreenCondition.isReady()) {
            return false;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
