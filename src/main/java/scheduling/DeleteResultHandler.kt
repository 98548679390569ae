/*
 * Reacts to each result that the view model's valueResult delivers. Both success and failure clear
 * the dirty flag and restore the delete button. After that, success opens the scheduling days
 * screen for the selected contract, and failure shows a network error snackbar. Any other
 * ApiResult2 case is ignored, which leaves the loading state unchanged.
 */
package scheduling

import android.content.Intent
import app.DeeplinkIntentFactory
import app.appointment.model.ApiResult2
import app.config4.ProviderRegistry
import app.scheduling.ScheduleUtils
import com.orange.mysosh.R
import session.AppSession
import session.getContractsViewModel

class DeleteResultHandler(val fragment: SchedulingDayFragment) : (ApiResult2<*>) -> Unit {

    override fun invoke(result: ApiResult2<*>) {
        when (result) {
            is ApiResult2.Success -> {
                fragment.viewModel.isDirty = false
                fragment.updateLoadingState()
                // The navigation provider must be a DeeplinkIntentFactory, or this cast throws.
                val intent = (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory)
                    .zenlaniaSchedulingDays(fragment.context, AppSession.getContractsViewModel().selectedCid)
                // With FLAG_ACTIVITY_CLEAR_TOP, if the target screen is already in the task, the
                // activities above it are finished instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // If the fragment is already detached, context is null and nothing is started.
                fragment.context?.startActivity(intent)
            }
            is ApiResult2.Failure -> {
                fragment.viewModel.isDirty = false
                fragment.updateLoadingState()
                // The snackbar is skipped when the fragment has no activity, because the bottom
                // navigation view is looked up through it.
                fragment.activity?.let {
                    ScheduleUtils.showErrorSnackbar(
                        fragment.requireView(),
                        it.findViewById(R.id.bottom_navigation),
                        R.string.zenlania_scheduling_delete_day_error_network,
                        24
                    )
                }
            }
            else -> {}
        }
    }
}
