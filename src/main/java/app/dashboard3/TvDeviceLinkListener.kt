/*
 * Click handler that opens a TvDevice's link with LinkOpener, using the caller's tracking prefix,
 * which may be null, and the fragment's contract id.
 */
package app.dashboard3

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.model.dashboardtv.TvDevice

class TvDeviceLinkListener(
    private val device: TvDevice,
    private val fragment: TvDashboardFragment,
    private val trackingPrefix: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The device title goes into both label slots as it is, with no fallback value.
        LinkOpener(device.link)
            .open(
                fragment.requireContext(),
                trackingPrefix,
                device.title,
                device.title,
                "services_tv",
                contractId = fragment.contractId
            )
    }
}
