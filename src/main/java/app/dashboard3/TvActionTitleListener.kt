/*
 * Click handler that opens a TvAction's link with LinkOpener, passing a caller-supplied tracking
 * prefix, which may be null, and the fragment's contract id.
 */
package app.dashboard3

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.dashboardtv.TvAction

class TvActionTitleListener(
    private val action: TvAction,
    private val fragment: TvDashboardFragment,
    private val trackingPrefix: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The label falls back from title to urlLabel to an empty string; for example, a null
        // title with urlLabel set sends urlLabel in both label slots.
        LinkOpener(action.link)
            .open(
                fragment.requireContext(),
                trackingPrefix,
                action.title ?: action.urlLabel ?: "",
                action.title ?: action.urlLabel ?: "",
                "services_tv",
                contractId = fragment.contractId
            )
    }
}
