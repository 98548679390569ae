/*
 * Renders the restrictions results on the device screen. Success shows the data. Failure swaps in
 * a generic error layout. Empty marks the activity's view model as pending and shows the patience
 * indicator. Loading does nothing. The activity may be null, and then only the fragment is
 * updated.
 */
package parentalcontrol

import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import app.billing.ErableException
import com.orange.care.equipment.ui.parentalcontrol.ParentalControlDeviceActivity
import com.orange.care.mlb.model.InternetRestrictions
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

class ResultFunction(
    private val activity: ParentalControlDeviceActivity?,
    private val fragment: DeviceRestrictionFragment
) : Function1<ApiResult2<InternetRestrictions>, Unit> {

    override fun invoke(result: ApiResult2<InternetRestrictions>) {
        when (result) {
            is ApiResult2.Success -> {
                // Only network-backed results clear the pending state. A plain cache hit still
                // shows its data but leaves any patience indicator set by Empty in place.
                if (result.source == DataSource.NETWORK || result.source == DataSource.CACHE_WITH_NETWORK_ERROR) {
                    activity?.viewModel?.pending = false
                    activity?.setPatienceVisible(false)
                }
                fragment.showRestrictions(result.data)
            }
            is ApiResult2.Failure -> {
                activity?.viewModel?.pending = false
                activity?.setPatienceVisible(false)
                // A cause that is not an ErableException yields null, so null title and
                // description are passed to the feedback view.
                val error = result.cause as? ErableException?
                fragment.setContentView(R.layout.fragment_generic_error)
                val feedbackView = fragment.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                feedbackView.setTitleOrGenericMessage(error?.userMessage)
                feedbackView.setDescriptionOrGenericMessage(error?.userSubMessage)
                fragment.setContentShown(true, true)
            }
            is ApiResult2.Empty -> {
                activity?.viewModel?.pending = true
                activity?.setPatienceVisible(true)
            }
            ApiResult2.Loading -> {}
        }
    }
}
