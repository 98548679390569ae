package spam.overlay

import android.view.MotionEvent
import android.view.View

/**
 * Usefull class to "scale" view animation when user touches the button
 */
class PressScaleListener : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                view.scaleX = 0.83f
                view.scaleY = 0.83f
            }
            // CANCEL also restores full size, so an aborted press never leaves the view shrunk.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.scaleX = 1.0f
                view.scaleY = 1.0f
            }
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still
        // runs.
        return false
    }
}
