/*
 * Click callback that finishes the activity hosting the given fragment.
 */
package app.standby

import android.view.View

class FinishActivityClick(val fragment: StandbyChangeFragment) : (View) -> Unit {
    override fun invoke(v: View) {
        fragment.requireActivity().finish()
    }
}
