/*
 * Opens a TV action's link on click, with the same arguments as the push advice listener but a
 * contract reference that can't be null.
 */
package app.dashboard3

import android.view.View
import com.orange.care.equipment.model.dashboardtv.TvAction
import com.orange.care.core.ui.link.LinkOpener

class TvActionClickListener(
    private val tvAction: TvAction,
    private val fragment: TvDashboardFragment,
    private val contractRef: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null title becomes an empty string.
        LinkOpener(tvAction.link).open(
            fragment.requireContext(),
            contractRef,
            tvAction.title ?: "",
            tvAction.title ?: "",
            "services_tv",
            contractId = fragment.contractId
        )
    }
}
