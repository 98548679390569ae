/*
 * Click handler that logs an attach-contract click, opens ContractCredentialsActivity and then
 * finishes the activity hosting the AddContractFragment.
 */
package app.account.ui

import android.content.Intent
import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity

/**
 * Listener for attach contract click
 */
class AttachContractClick(private val variant: Int, private val fragment: AddContractFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        // Only variant 0 gets the _nsru label; any other value, such as 1, gets the plain one.
        val chapter2 = if (variant == 0) "rattacher_contrat_nsru" else "rattacher_contrat"
        AnalyticsTracker.trackClick(
            496,
            "rattacher_contrat",
            "rattacher_contrat",
            chapter2,
            "rattacher_contrat",
            null,
            null,
            null
        )
        fragment.requireContext().startActivity(
            Intent(
                fragment.requireContext(),
                ContractCredentialsActivity::class.java
            )
        )
        // This runs after the start call; if the fragment has no activity, nothing is finished.
        fragment.activity?.finish()
    }
}
