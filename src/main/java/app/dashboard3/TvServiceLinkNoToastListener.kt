package app.dashboard3

import android.view.View
import com.orange.care.components.StatusComponent
import com.orange.care.core.ui.link.LinkOpener

class TvServiceLinkNoToastListener(
    private val fragment: TvDashboardFragment,
    private val status: StatusComponent.Status
) : View.OnClickListener {
    /**
     * The current status label is used twice as the link label. No click is tracked here.
     */
    override fun onClick(v: View) {
        val text = fragment.getString(status.labelRes())
        LinkOpener(fragment.buildFixLink())
            .open(fragment.requireContext(), "care", text, text, "services_tv", contractId = fragment.contractId)
    }
}
