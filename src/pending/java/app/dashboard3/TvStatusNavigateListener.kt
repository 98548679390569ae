package app.dashboard3

import android.view.View
import app.config4.ProviderRegistry
import com.orange.care.components.StatusComponent

class TvStatusNavigateListener(
    private val fragment: TvDashboardFragment,
    private val status: StatusComponent.Status
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The status label tags the tracked click.
        val text = fragment.getString(status.labelRes())
        fragment.trackLinkHelp(text)
        // This opens the provider's contract link without casting the navigation provider.
        fragment.requireContext().startActivity(
            ProviderRegistry.getNavigationProvider()
                .buildContractLink(fragment.requireContext(), fragment.contractId)
        )
    }
}
