/*
 * Builds a watcher that, after each edit, refreshes the character-count hint, stores the text as
 * the appointment's first customer note and enables the validate button.
 */
package app.appointment6

import android.text.Editable
import android.text.TextWatcher
import com.orange.mysosh.R

fun commentTextWatcher(self: BrasaRixFragment): TextWatcher {
    return object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}

        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            //do nothing
        }

        override fun afterTextChanged(editable: Editable) {
            val comment = editable.toString()
            //Hint
            self.commentInputLayout?.hint = self.getString(R.string.appointment_edit_comment_hint_param, BrasaRixFragment.formatCommentCount(comment))
            // Account du commentaire
            if (self.appointment?.customerNotes.isNullOrEmpty()) {
                self.appointment?.customerNotes?.add(0, comment)
            } else {
                self.appointment?.customerNotes?.set(0, comment)
            }
            // Bouton valider
            self.validateButton?.isEnabled = comment != null && comment.length <= 255
        }
    }
}
