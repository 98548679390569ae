/*
 * Click handler that records an analytics click and then sends the host StoreAppointmentActivity
 * back to step 1. Its analytics labels switch between video and in-store variants depending on
 * isVideo. The cast means the fragment must be hosted by that activity; any other host throws
 * ClassCastException.
 */
package appointment2

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity

internal class RecapEditClickHandler(val isVideo: Boolean, val fragment: AppointmentSummaryFragment): Function1<View, Unit> {
    override fun invoke(view: View) {
        AnalyticsTracker.trackClick(
            432,
            if (isVideo) "prendre_rdv_visio_recapitulatif" else "prendre_rdv_btq_recapitulatif",
            "modifier_creneau",
            if (isVideo) "recapitulatif_rdv_visio" else "recapitulatif_rdv_btq",
            "modifier_creneau",
            null,
            null,
            null
        )
        (fragment.requireActivity() as StoreAppointmentActivity).goToStep(1)
    }
}
