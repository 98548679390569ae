/*
 * Passes clicks to the wrapped ViewFunctionAdapter action, dropping any click that comes within
 * 1000 ms of the last accepted one.
 */
package app.util5

import android.os.SystemClock
import android.view.View

class ThrottledClickListener(private val action: ViewFunctionAdapter) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < 1000) {
            return
        }

        lastClickTime = SystemClock.elapsedRealtime()
        action.invoke(v)
    }
}
