/*
 * Holds back drawing while the SplashScreenBase controller's condition reports ready. Returning
 * false cancels that draw pass. Once the condition is false, the listener removes itself from the
 * view's tree observer and lets drawing proceed from then on.
 */
package app.view;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewPreDrawWaiter implements ViewTreeObserver.OnPreDrawListener {
    public final SplashScreenBase controller;
    public final View view;

    public ViewPreDrawWaiter(final SplashScreenBase controller, final View view) {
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
