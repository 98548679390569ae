package app.dashboard3

import android.view.View
import app.config4.ProviderRegistry
import app.DeeplinkIntentFactory
import com.orange.care.components.StatusComponent

/**
 * The label comes from the status the card was set to.
 */
class TvStatusHelpListener(
    private val fragment: TvDashboardFragment,
    private val status: StatusComponent.Status
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The click is tracked with the status label before the deeplink activity starts.
        val text = fragment.getString(status.labelRes())
        fragment.trackLinkHelp(text)
        fragment.requireContext().startActivity(
            (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory)
                .zenlaniaNominalVeille(fragment.requireContext(), fragment.contractId)
        )
    }
}
