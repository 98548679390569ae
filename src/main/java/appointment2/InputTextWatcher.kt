/*
 * Passes the full edited text to the owning fragment's updateCharacterCounter after each change;
 * the other two callbacks do nothing.
 */
package appointment2

import android.text.Editable
import android.text.TextWatcher

internal class InputTextWatcher(private val mOwner: BrasaRixFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        mOwner.updateCharacterCounter(s.toString())
    }
}
