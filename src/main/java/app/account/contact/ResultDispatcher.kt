/*
 * Observer that routes ApiResult2 values to one of two fragment types, chosen by the mode given at
 * construction. Empty results are dropped and successes are passed on with their data. A failure
 * either shows an error dialog or sends the user to the dashboard home.
 */
package app.account.contact

import com.orange.care.account.model.ContactResponse
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.mlb.model.CfsidValue
import app.config4.ProviderRegistry
import app.deeplink.DeeplinkRouterFragment
import app.appointment.model.ApiResult2
import app.DeeplinkIntentFactory

// Mode 0 handles the contact update result, any other mode the CFSID lookup result.
internal class ResultDispatcher(private val activity: IcsProgressFragment, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 requires the fragment to be a ContactEditFragment; !! also requires
                // non-null data on success and a non-null cause on failure.
                val state = value as ApiResult2<*>
                when (state) {
                    is ApiResult2.Empty -> return
                    is ApiResult2.Success<*> -> (activity as ContactEditFragment).handleContactResponse((state as ApiResult2.Success<ContactResponse?>).data!!)
                    is ApiResult2.Failure -> (activity as ContactEditFragment).showErrorDialog((state.cause as Exception?)!!)
                    else -> {}
                }
            }
            else -> {
                val fragment = activity as DeeplinkRouterFragment
                val state = value as ApiResult2<*>
                when (state) {
                    is ApiResult2.Empty -> return
                    is ApiResult2.Success<*> -> fragment.openWithCfsid(state.data as CfsidValue)
                    is ApiResult2.Failure -> {
                        val context = fragment.requireActivity()
                        // The navigation provider is cast to DeeplinkIntentFactory to build the
                        // dashboard home intent, which is started before the current activity is
                        // finished.
                        val router = ProviderRegistry.navigationProvider
                        context.startActivity((router as DeeplinkIntentFactory).dashboardHome(fragment.requireContext()))
                        fragment.requireActivity().finish()
                    }
                    else -> {}
                }
            }
        }
    }
}
