/*
 * Picks one of two behaviours from the action code: code 0 closes the activity of a
 * ConfidentialityFragment, and any other code reads the value as an ApiResult2 for a
 * LegitimateReasonFragment. Empty shows the wait indicator, and Failure hides it and shows the
 * error. Success hides it only for network or uncached data, selects the activity's installed
 * option on the view model, then attaches a cancellation-option observer.
 */
package app.account.confidentiality

import androidx.lifecycle.LifecycleOwner
import app.appointment.model.ApiResult2
import app.appointment.model.DataSource
import app.cancellation.FunctionObserver
import app.cancellation.LegitimateReasonFragment
import app.cancellation.UiStateObserver
import app.offer.O2ViewModel
import com.orange.care.core.ui.IcsProgressFragment

internal class CancellationStateObserver(val owner: IcsProgressFragment, val action: Int) : (Any) -> Unit {
    /**
     * Holds the view lifecycle that already got the observer. It is null until the first Success,
     * and a recreated view differs by identity, so it gets one fresh observer.
     */
    private var observedOwner: LifecycleOwner? = null

    override fun invoke(value: Any) {

        when (action) {
            0 -> {

                // This branch does not read value, so it can also serve as a plain click handler.
                val fragm = owner as ConfidentialityFragment
                fragm.activity?.finish()

            }

            else -> {

                val fragm = owner as LegitimateReasonFragment


                when (val apiResult = value as ApiResult2<*>) {
                    is ApiResult2.Empty -> {
                        fragm.activity.setPatienceVisible(true)
                    }
                    is ApiResult2.Success<*> -> {
                        if (apiResult.source == DataSource.NETWORK || !apiResult.cached) {
                            fragm.activity.setPatienceVisible(false)
                        }

                        // installedOption must be set by now, since the !! throws otherwise.
                        fragm.viewModel.selectCancellationOption(fragm.activity.installedOption!!)
                        // Adds the result observer once per view lifecycle.
                        val viewOwner = fragm.viewLifecycleOwner
                        if (observedOwner !== viewOwner) {
                            observedOwner = viewOwner
                            fragm.viewModel.cancellationOption.observe(viewOwner, FunctionObserver(UiStateObserver(fragm)))
                        }


                    }
                    is ApiResult2.Failure -> {
                        fragm.activity.setPatienceVisible(false)
                        fragm.showError(apiResult.cause)
                    }
                    else -> {}
                }

            }
        }

    }
}
