/*
 * Handles a contracts load result for a deeplink router fragment: success opens the deeplink
 * target, failure starts dashboard home and finishes the activity, and empty or loading states are
 * ignored.
 */
package app.deeplink

import app.DeeplinkIntentFactory
import app.appointment.model.ApiResult2
import app.config4.ProviderRegistry
import com.orange.care.portfolio.model.Contracts

class ContractsResultHandler(val fragment: DeeplinkRouterFragment) : (ApiResult2<Contracts>) -> Unit {
    override fun invoke(result: ApiResult2<Contracts>): Unit = when (result) {
        is ApiResult2.Empty, ApiResult2.Loading -> { /* ignore */ }
        is ApiResult2.Success -> {
            val contracts = result.data
            fragment.openDeeplinkTarget()
        }
        is ApiResult2.Failure -> {
            fragment.requireActivity().startActivity(
                (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory)
                    .dashboardHome(fragment.requireContext())
            )
            // Finishing after starting the new screen removes this screen from the back stack.
            fragment.requireActivity().finish()
        }
    }
}
