/*
 * Touch listener on the fragment's toInput field. A release on its right-hand drawable empties the
 * text. Whenever the field is empty, the listener asks the fragment to show the full destination
 * synonym list again.
 */
package app.nortario.handlers

import app.contract.SynonymManager
import android.view.MotionEvent
import android.view.View
import app.cache.ContractManagerHub

class OriginClearTouch(
    private val fragment: ChangeCountriesFragment
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        fragment.toInput!!.let { autoCompleteTextView ->
            val DRAWABLE_RIGHT = 2

            // A tap released on the right-hand drawable clears the field
            if (event.action == MotionEvent.ACTION_UP) {
                // Worked example: on a 500px-wide field with a 40px drawable, any release at x >=
                // 460 clears the text.
                if (event.x >= (autoCompleteTextView.width - autoCompleteTextView.compoundDrawables[DRAWABLE_RIGHT].bounds.width())) {
                    autoCompleteTextView.text.clear()
                }
            }

            // This check runs on every touch event, not only on ACTION_UP.
            if(autoCompleteTextView.text.toString().isEmpty()){
                fragment.showToSynonyms(SynonymManager.synonymResult(), reset = true)
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
