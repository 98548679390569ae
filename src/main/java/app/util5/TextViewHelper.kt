/*
 * Shows text in a TextView, or hides the view when the text is null or only whitespace.
 */
package app.util5

import android.view.View
import android.widget.TextView

object TextViewHelper {

    @JvmStatic
    fun setTextOrHide(view: TextView, sequence: CharSequence?) {
        if (sequence?.trim().isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            // The untrimmed sequence is shown.
            view.text = sequence
            view.visibility = View.VISIBLE
        }
    }
}
