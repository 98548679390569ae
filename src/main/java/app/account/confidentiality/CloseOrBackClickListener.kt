/*
 * Click handler that ignores the clicked view and picks its target from the action code: 0
 * finishes a ConfidentialityDataFragment's activity, and any other code calls backPressed on a
 * CancellationOptionFragment's activity.
 */
package app.account.confidentiality

import android.view.View
import app.cancellation.CancellationOptionFragment
import com.orange.care.core.ui.IcsProgressFragment

internal class CloseOrBackClickListener(private val owner: IcsProgressFragment, private val action: Int) : (View) -> Unit {

    override fun invoke(@Suppress("UNUSED_PARAMETER") v: android.view.View) {
        when (action) {
            0 -> {
                (owner as ConfidentialityDataFragment).activity?.finish()
            }
            else -> {
                (owner as CancellationOptionFragment).activity.backPressed()
            }
        }
    }
}
