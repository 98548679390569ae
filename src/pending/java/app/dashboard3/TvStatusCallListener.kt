package app.dashboard3

import android.view.View
import app.config4.ProviderRegistry
import app.DeeplinkIntentFactory
import com.orange.care.components.StatusComponent
import kotlin.jvm.internal.Ref

/**
 * The ref is read on click, so the label matches the status shown at that moment.
 */
class TvStatusCallListener(
    private val fragment: TvDashboardFragment,
    private val statusRef: Ref.ObjectRef<StatusComponent.Status>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The click is tracked with the current status label before the activity is launched.
        val text = fragment.getString(statusRef.element.labelRes())
        fragment.trackLinkHelp(text)
        fragment.requireContext().startActivity(
            (ProviderRegistry.getNavigationProvider() as DeeplinkIntentFactory)
                .zenlaniaNominalVeille(fragment.requireContext(), fragment.contractId)
        )
    }
}
