/*
 * Clears a SearchAutoTextView when a finger lifts over its clear icon, by comparing the touch x
 * position with the view's right edge.
 */
package app.search2

import android.view.MotionEvent
import android.view.View
import com.orange.care.search.ui.search.SearchAutoTextView

class ClearTextTouchListener(private val textView: SearchAutoTextView) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        var onIcon = false
        // Skips all work when neither the left (index 0) nor the right (index 2) compound drawable
        // is set.
        if (textView.compoundDrawables[0] == null && textView.compoundDrawables[2] == null) return false
        if (event!!.action == MotionEvent.ACTION_UP) {
            // With width 500, paddingRight 20 and a 40-wide icon, any x above 440 counts as a
            // touch on the icon.
            if (event.x > (textView.width - textView.paddingRight - textView.clearIcon!!.intrinsicWidth)) onIcon = true
            if (onIcon && !textView.isTextEmpty()) {
                textView.setText("")
                textView.updateClearIcon()
            }
        }
        // Returns false so the event is not consumed and the view's own touch handling still runs.
        return false
    }
}
