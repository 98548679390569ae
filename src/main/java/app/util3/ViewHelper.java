package app.util3;

import android.view.View;

/** View helpers of the chat's screens. */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** Draws the view again (FullImageFragment's image, when the screen comes back). */
    public static void refresh(View view) {
        view.invalidate();
    }
}
