/*
 * Kind 0 maps an ApiResult2 onto a WifiZenFragment, reloading on success and showing the message
 * view on failure. Other kinds add a BrasaRixFragment over a ContactDetailsFragment's screen.
 */
package app.appointment.ui

import android.view.View
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import app.appointment.model.ApiResult2
import appointment2.ContactDetailsFragment
import appointment2.BrasaRixFragment
import appointment2.NewAppointmentDateFragment

class ResultStateHandler(
    private val kind: Int,
    private val target: IcsProgressFragment,
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (kind) {
            0 -> lambda(target as WifiZenFragment, value as ApiResult2<*>)
            else -> lambda1(target as ContactDetailsFragment)
        }
    }

    private fun lambda(f: WifiZenFragment, result: ApiResult2<*>) {
        // Empty and Loading are ignored, so the loading view stays as it is until a Success or a
        // Failure arrives.
        when (result) {
            is ApiResult2.Success<*> -> {
                f.loadData()
            }
            is ApiResult2.Failure -> {
                // A 204 answer carries no error: reload instead of showing the message
                if (result.code != null && result.code == 204) {
                    f.loadData()
                } else {
                    // Both views are nullable, so if one is absent only the other changes.
                    f.loadingView?.visibility = View.GONE
                    f.messageView?.visibility = View.VISIBLE
                }
            }
            is ApiResult2.Empty, ApiResult2.Loading -> Unit
        }
    }

    private fun lambda1(f: ContactDetailsFragment) {
        f.requireActivity().supportFragmentManager.beginTransaction().apply {
            // add keeps the current fragment underneath, and the back stack entry lets Back remove
            // BrasaRixFragment and show the current fragment again.
            add(R.id.root_container, BrasaRixFragment(), BrasaRixFragment::class.java.name)
            addToBackStack(NewAppointmentDateFragment::class.java.name)
            setReorderingAllowed(true)
            commit()
        }
    }
}
