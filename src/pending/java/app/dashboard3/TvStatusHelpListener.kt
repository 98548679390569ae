package app.dashboard3

import android.view.View
import app.config4.ProviderRegistry
import app.DeeplinkIntentFactory
import com.orange.care.components.StatusComponent
import kotlin.jvm.internal.Ref

/**
 * The status is read through the shared ref at click time, so the label follows later status
 * changes.
 */
class TvStatusHelpListener(
    private val fragment: TvDashboardFragment,
    private val statusRef: Ref.ObjectRef<StatusComponent.Status>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The click is tracked with the status label before the deeplink activity starts.
        val text = fragment.getString(statusRef.element.labelRes())
        fragment.trackLinkHelp(text)
        fragment.requireContext().startActivity(
            (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory)
                .zenlaniaNominalVeille(fragment.requireContext(), fragment.contractId)
        )
    }
}
