/*
 * Wraps a click listener so that clicks arriving within 1000 ms of the last accepted click are
 * dropped before they reach the delegate.
 */
package app.util5

import android.os.SystemClock
import android.view.View

class DebouncedClickListener @JvmOverloads constructor(
    private val delegate: View.OnClickListener,
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < 1000) {
            return
        }

        lastClickTime = SystemClock.elapsedRealtime()
        delegate.onClick(v)
    }
}
