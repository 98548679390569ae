/*
 * Dispatches one callback argument by kind: kind 0 reacts to the contact result observed by
 * SyvazoFragment, and any other kind pops the activity back stack of a BrasaRixFragment on a view
 * click.
 */
package syvazo

import android.view.View
import app.appointment.model.ApiResult2
import appointment2.BrasaRixFragment

/**
 * Single-argument callback whose behaviour is selected by [kind].
 */
class CancelLambda(val kind: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as SyvazoFragment
                // Success moves on to showSyvazoScreen, Empty hides the content, and Failure shows
                // the content with the cause message on the email field; other states, such as
                // Loading, change nothing.
                when (val result = p1 as ApiResult2<*>) {
                    is ApiResult2.Success -> fragment.showSyvazoScreen()
                    is ApiResult2.Empty -> fragment.setContentShown(false, true)
                    is ApiResult2.Failure -> {
                        fragment.setContentShown(true, true)
                        fragment.binding.formInput.setErrorDesign(result.cause.message.toString())
                    }
                    else -> {}
                }
            }
            else -> {
                val fragment = target as BrasaRixFragment
                p1 as View
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }
}
