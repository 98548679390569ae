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
        // This opens the help of the contract (the help link just tracked) without casting the
        // navigation provider.
        fragment.requireContext().startActivity(
            ProviderRegistry.getNavigationProvider()
                .help(fragment.requireContext(), fragment.contractId)
        )
    }
}
