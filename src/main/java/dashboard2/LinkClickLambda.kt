/*
 * Routes a one-argument callback by an integer kind: one kind resizes the dashboard bottom sheet,
 * the other opens the install tutorial link with tracking labels that depend on the presenter's
 * tracking mode.
 */
package dashboard2

import android.view.View
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.ui.DashboardActivity
import equipment.detail.item.DashboardStatusPresenter
import androidx.compose.ui.unit.Dp

/**
 * Kind 0 expects a DashboardActivity and a Dp. Any other kind expects a
 * DashboardStatusPresenter and a View.
 */
internal class LinkClickLambda(
    private val kind: Int,
    private val listener: Any,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            // Writing the Dp into bottomSheetState is the whole effect; a listener or argument of
            // the wrong type makes the cast throw ClassCastException.
            0 -> {
                val activity = listener as DashboardActivity
                val dp = arg as Dp
                activity.bottomSheetState.value = dp
            }
            else -> {
                val presenter = listener as DashboardStatusPresenter
                // The View is only type-checked; nothing from it is used.
                arg as View
                if (presenter.useNewTracking) {
                    // New tracking builds both labels from the generic message's button text plus
                    // "_vue", so text "Voir" gives "Voir_vue"; the other branch sends fixed labels
                    // instead.
                    LinkOpener(LinkCatalog.createLink("mlb/tuto-install")).open(
                        presenter.fragment.requireContext(),
                        null,
                        "${presenter.genericMessage?.btAction?.text}_vue",
                        "${presenter.genericMessage?.btAction?.text}_vue",
                        presenter.screenName,
                        contractId = presenter.contractId,
                    )
                } else {
                    LinkOpener(LinkCatalog.createLink("mlb/tuto-install")).open(
                        presenter.fragment.requireContext(),
                        "contexte",
                        "installer",
                        "zone_internet",
                        presenter.screenName,
                        contractId = presenter.contractId,
                    )
                }
            }
        }
    }
}
