/*
 * Mirrors each edit into CommentFragment: refreshes the counter hint, enables validate only while
 * the text is at most 255 characters, and stores the text in commentText for saving.
 */
package brasarix

import android.text.Editable
import android.text.TextWatcher
import com.orange.mysosh.R

class CommentTextWatcher
    (val fragment: CommentFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        val t = s.toString()
        fragment.commentLayout?.hint = fragment.getString(R.string.appointment_edit_comment_hint_param, CommentFragment.formatCommentCounter(t))
        fragment.validateButton?.isEnabled = t.length <= 255
        fragment.commentText = t
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
