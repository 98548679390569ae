/*
 * Click handler that finishes the activity hosting the given fragment.
 */
package app.install

import android.view.View

class CloseActivityOnClick(private val fragment: InstallStepFragment):Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.requireActivity().finish()
    }
}
