package app.speedtest2

import android.view.View

/**
 * Click listener that always throws a NullPointerException.
 */
class ThrowingClickListener : View.OnClickListener {
    /**
     * Any click on a view using this listener ends in NullPointerException.
     */
    override fun onClick(view: View?) {
        val crash: String? = null
        crash!!
        throw NullPointerException()
    }
}
