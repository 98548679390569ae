package app.dashboard3

import android.view.View
import com.orange.care.components.StatusComponent
import app.config4.ProviderRegistry
import app.DeeplinkIntentFactory

/**
 * ClickListener for [StatusComponent]: passes the status label to the fragment
 * and starts the activity given by the navigation provider.
 */
class StatusRefreshClickListener(
    private val fragment: TvDashboardFragment,
    private val status: StatusComponent.Status
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The status the card was set to gives the label.
        fragment.trackLinkHelp(
            fragment.getString(status.labelRes())
        )
        with(fragment) {
            // The cast throws if the navigation provider is not a DeeplinkIntentFactory.
            requireContext().startActivity(
                (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory)
                    .zenlaniaNominalVeille(requireContext(), contractId)
            )
        }
    }
}
