/*
 * Reacts to the load states of an ApiResult for the confirm fragment. Empty and Loading show the
 * activity's waiting indicator. Success selects the installed option in the view model and starts
 * observing the cancellation option. Failure hides the indicator and passes the cause to the
 * fragment's onError.
 */
package app.cancellation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.appointment.model.ApiResult2 as ApiResult
import app.appointment.model.DataSource

class StateHandler(fragment: CancellationOptionConfirmFragment): (ApiResult<*>) -> Unit {
    private val fragment = fragment
    private var observedOwner: LifecycleOwner? = null

    override fun invoke(value: ApiResult<*>) {
        when (value) {
            is ApiResult.Empty, is ApiResult.Loading -> {
                fragment.activity.setPatienceVisible(true)
            }
            is ApiResult.Success -> {
                // A cached result that did not come from the network leaves the indicator visible.
                // installedOption must be set by this point, or the !! throws.
                if (value.source == DataSource.NETWORK || !value.cached) fragment.activity.setPatienceVisible(false)
                fragment.viewModel.selectCancellationOption(fragment.activity.installedOption!!)
                // Adds the result observer once per view lifecycle.
                val owner = fragment.viewLifecycleOwner
                if (observedOwner !== owner) {
                    observedOwner = owner
                    fragment.viewModel.cancellationOption.observe(owner, Observer(CancellationStateObserver(fragment)))
                }
            }
            is ApiResult.Failure -> {
                fragment.activity.setPatienceVisible(false)
                fragment.onError(value.cause)
            }
        }
    }
}
