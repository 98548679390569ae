package app.dashboard3

import android.view.View
import com.orange.care.components.StatusComponent
import com.orange.care.core.ui.link.LinkOpener

class TvServiceLinkListener(
    private val fragment: TvDashboardFragment,
    private val status: StatusComponent.Status
) : View.OnClickListener {
    /**
     * The status label is read at click time and sent as both link labels. No click is
     * tracked here.
     */
    override fun onClick(v: View) {
        val text = fragment.getString(status.labelRes())
        LinkOpener(fragment.buildFixLink())
            .open(fragment.requireContext(), "care", text, text, "services_tv", contractId = fragment.contractId)
    }
}
