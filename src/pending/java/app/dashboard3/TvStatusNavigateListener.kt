package app.dashboard3

import android.view.View
import app.config4.ProviderRegistry
import com.orange.care.components.StatusComponent
import kotlin.jvm.internal.Ref

class TvStatusNavigateListener(
    private val fragment: TvDashboardFragment,
    private val statusRef: Ref.ObjectRef<StatusComponent.Status>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The status label comes from the ref at click time and tags the tracked click.
        val text = fragment.getString(statusRef.element.labelRes())
        fragment.trackLinkHelp(text)
        // This opens the provider's contract link without casting the navigation provider.
        fragment.requireContext().startActivity(
            ProviderRegistry.getNavigationProvider()
                .buildContractLink(fragment.requireContext(), fragment.contractId)
        )
    }
}
