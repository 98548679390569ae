package parentalcontrol

import app.appointment.model.ApiResult2
import com.orange.care.mlb.model.InternetRestrictions

/**
 * Answer to the connection switch of DeviceRestrictionFragment (RestrictionsViewModel.toggleRestriction),
 * handled like StateFunction handles the planning switch.
 */
class ToggleResultObserver(
        private val fragment: DeviceRestrictionFragment
): Function1<ApiResult2<InternetRestrictions>, Unit> {

    override fun invoke(result: ApiResult2<InternetRestrictions>) {
        when(result) {
            is ApiResult2.Success -> {
                // The manager's restrictions already carry the new flag
                val restrictions = fragment.viewModel.homelanManager.internetRestrictions ?: result.data
                fragment.allowConnectionSwitch?.postDelayed(RestrictionsApplier(fragment, result, restrictions), 250)
            }
            is ApiResult2.Failure -> {
                fragment.allowConnectionSwitch?.postDelayed(PermanentRestrictionsUpdater(fragment), 250)
            }
            is ApiResult2.Empty -> {
                fragment.allowConnectionSwitch?.showLoading(true)
            }
            ApiResult2.Loading -> {}
        }
    }
}
