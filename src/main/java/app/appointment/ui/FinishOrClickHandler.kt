/*
 * On a view click, kind 0 finishes the fragment's hosting activity, and any other kind forwards
 * the click to an Ob1LinkButton through callOnClick.
 */
package app.appointment.ui

import android.view.View

class FinishOrClickHandler(
    private val kind: Int,
    private val target: Any,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> lambda(target as WifiZenFragment)
            else -> lambda1(target as com.orange.ob1.ui.Ob1LinkButton)
        }
    }

    private fun lambda(f: androidx.fragment.app.Fragment) {
        f.requireActivity().finish()
    }

    private fun lambda1(b: com.orange.ob1.ui.Ob1LinkButton) {
        b.callOnClick()
    }
}
