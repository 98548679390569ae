/*
 * Turns a click into a synthetic touch event: it builds one motion event at the view's on-screen
 * position and dispatches it back to the same view.
 */
package app.appointment4;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public final class TouchSimulatingClickListener
    implements android.view.View.OnClickListener
{

    public TouchSimulatingClickListener()
    {
    }

    @Override
    public final void onClick(View view)
    {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        // Down time and event time are both now; action 1 is ACTION_UP, and the coordinates are
        // the view's top-left corner in screen pixels.
        MotionEvent motionevent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, location[0], location[1], 0);
        view.dispatchTouchEvent(motionevent);
        // The event goes back to the shared pool, so it must not be used after this call.
        motionevent.recycle();
    }
}
