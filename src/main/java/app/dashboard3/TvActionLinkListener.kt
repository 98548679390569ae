/*
 * Click handler that opens a TvAction's link through LinkOpener, labelling the click with the
 * fragment's action button text and passing the fragment's contract id.
 */
package app.dashboard3

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.dashboardtv.TvAction

class TvActionLinkListener(
    private val link: TvAction,
    private val fragment: TvDashboardFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The button text is read at click time, so whatever text the button shows then is sent,
        // twice.
        LinkOpener(link.link)
            .open(
                fragment.requireContext(),
                "aide",
                fragment.binding.actionButton.text.toString(),
                fragment.binding.actionButton.text.toString(),
                "services_tv",
                contractId = fragment.contractId
            )
    }
}
