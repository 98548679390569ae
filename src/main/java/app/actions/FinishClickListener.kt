/*
 * Closes the host activity of the given fragment when a view is clicked.
 */
package app.actions

import android.view.View

class FinishClickListener(val fragment: SoldeNixFragment) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.requireActivity().finish()
    }
}
