/*
 * Observes option loading results for LegitimateReasonFragment. Loading or empty results show the
 * activity's patience indicator. A success stores a changed option on the activity and shows it. A
 * failure hides the indicator and shows the error.
 */
package app.cancellation

import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import com.orange.care.o2.model.o2.cancellation.O2CancellationOption

internal class UiStateObserver(private val host: LegitimateReasonFragment) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (val result = arg as ApiResult2<*>) {
            is ApiResult2.Empty, is ApiResult2.Loading -> {
                this.host.activity.setPatienceVisible(true)
            }
            is ApiResult2.Success -> {
                // The indicator stays visible only for a result that is cached and did not come
                // from the network.
                if ((result.source == DataSource.NETWORK) || !result.cached) {
                    this.host.activity.setPatienceVisible(false)
                }
                val option = result.data as O2CancellationOption?
                if (option != this.host.activity.option) {
                    this.host.activity.option = option
                    val fragment = this.host
                    // A null option is still stored on the activity, but nothing is shown for it.
                    val o2CancellationOption = fragment.activity.option ?: return
                    fragment.showOption(o2CancellationOption)
                }
            }
            is ApiResult2.Failure -> {
                this.host.activity.setPatienceVisible(false)
                val cause = result.cause
                this.host.showError(cause)
            }
        }
    }
}
