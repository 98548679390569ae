/*
 * Holds the window manager and layout params for a full-width, wrap-height overlay window, plus a
 * touch listener that drags the overlay up and down. overlayView must be set before the first move
 * event, because each move passes it to updateViewLayout.
 */
package app.overlay;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class OverlayDragger {
    public View overlayView;

    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;

    // Moves the overlay vertically while it is dragged
    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        public float startRawY;

        public int startY;

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (action != 0) {
                if (action != 2) {
                    return false;
                }
                // Action 0 (down) saves the starting y and the finger's raw y; each action 2
                // (move) shifts y by how far the finger has travelled. For example, start y 100,
                // down at raw 500 and a move to raw 560 give y 160. Other actions return false and
                // are not consumed.
                layoutParams.y = startY + (int) (motionEvent.getRawY() - startRawY);
                windowManager.updateViewLayout(overlayView, layoutParams);
                return true;
            }
            startY = layoutParams.y;
            startRawY = motionEvent.getRawY();
            return true;
        }
    };

    public OverlayDragger(Context context) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        int i = Build.VERSION.SDK_INT >= 26 ? 2038 : 2010;
        // Width -1 and height -2 mean match parent and wrap content, and format -3 is
        // PixelFormat.TRANSLUCENT. The window type depends on the API level.
        layoutParams = new WindowManager.LayoutParams(-1, -2, i, 524296, -3);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }
}
