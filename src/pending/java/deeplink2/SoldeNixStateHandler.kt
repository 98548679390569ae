/*
 * Maps each result state to fragment calls. Empty hides the content, and Failure shows its cause.
 * Success stores the contract as a one-item list, builds the contract list only while viewBinding
 * is still null, and then shows the payment means.
 */
package deeplink2

import app.actions.SoldeNixFragment
import app.appointment.model.ApiResult2 as ApiResult
import com.orange.care.soldenix.model.SoldeNixContract

class SoldeNixStateHandler(private val fragment: SoldeNixFragment) : (ApiResult<SoldeNixContract>) -> Unit {
    override operator fun invoke(state: ApiResult<SoldeNixContract>) {
        when (state) {
            is ApiResult.Empty -> fragment.setContentShown(false, true)
            is ApiResult.Success -> {
                fragment.mSoldeNixContract = listOf(state.data)
                if (fragment.viewBinding == null) {
                    fragment.initContractList()
                }
                fragment.showPaymentMeans(fragment.mSoldeNixContract)
            }
            is ApiResult.Failure -> fragment.showError(state.cause)
        }
    }
}
