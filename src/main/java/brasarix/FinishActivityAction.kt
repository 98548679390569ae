/*
 * Click action that finishes the activity hosting the given CommentFragment.
 */
package brasarix

import android.view.View

class FinishActivityAction
    (val fragment: CommentFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.requireActivity().finish()
    }
}
