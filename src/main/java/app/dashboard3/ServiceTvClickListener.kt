/*
 * Opens a TV push advice's link when its view is clicked, passing the contract reference, the
 * title for both labels, the "services_tv" section and the fragment's contract id.
 */
package app.dashboard3

import android.view.View
import com.orange.care.equipment.model.dashboardtv.PushAdvice
import com.orange.care.core.ui.link.LinkOpener

class ServiceTvClickListener(
    private val pushAdvice: PushAdvice,
    private val fragment: TvDashboardFragment,
    private val contractRef: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null title becomes an empty string.
        LinkOpener(pushAdvice.link).open(
            fragment.requireContext(),
            contractRef,
            pushAdvice.title ?: "",
            pushAdvice.title ?: "",
            "services_tv",
            contractId = fragment.contractId
        )
    }
}
