package app.bill.payment

import payment.BillZoomFragment
import android.view.View
import analytics4.AnalyticsTracker
import app.appointment3.AppointmentChangeFragment
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkOpener
import java.io.Serializable

/**
 * Click action shared by several screens: [kind] 0 opens a link from the bill zoom,
 * any other value tracks the activation confirmation and closes the activity.
 */
class AppointmentActionHandler(val payload: Serializable, val host: IcsProgressFragment, val kind: Int) : (View) -> Unit {

    /**
     * Kind 0 needs a Link and a BillZoomFragment. Any other kind needs a String label and an
     * AppointmentChangeFragment. A mismatch throws ClassCastException.
     */
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val link = payload as Link
                val fragment = host as BillZoomFragment
                val opener = LinkOpener(link)
                val context = fragment.requireContext()
                opener.open(context)
            }
            else -> {
                val label = payload as String
                val fragment = host as AppointmentChangeFragment
                AnalyticsTracker.trackEvent(432, "confirmation_activation", label, "equip_mobile", "equipements", fragment.appointment?.cid, null, null)
                // When the fragment has no activity, tracking still happens and nothing is
                // finished.
                fragment.activity?.finish()
            }
        }
    }
}
