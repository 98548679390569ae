/*
 * Shows a video-appointment choice popup. On first resume it inflates the layout, logs an event
 * and a screen view, and binds the close and validate buttons before revealing the content.
 */
package appointment4

import android.widget.Button
import analytics4.AnalyticsTracker
import app.navigation.ClickActionLambda
import app.util5.bind
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R

class VisioAppointmentFragment : IcsProgressFragment() {

    override fun onResume() {
        super.onResume()
        // This guard keeps the layout, the listeners and both analytics calls from repeating when
        // the fragment resumes again.
        if (contentView == null) {
            setContentView(R.layout.appointment_popup_visio_fragment)

            AnalyticsTracker.trackEvent("modal", "renseignement_choix_visio", "prendre_rdv")

            val btn = this.contentView?.findViewById<Button>(R.id.appointment_popup_visio_fragment_bt_close)
            // requireActivity throws if the fragment is detached.
            btn?.bind { requireActivity().onBackPressed() }
            // Choosing video marks the draft (visio checked, category VISIO) and closes the popup.
            this.contentView?.findViewById<Button>(R.id.appointment_popup_visio_fragment_bt_validate)
                ?.bind { ClickActionLambda(this, 2).invoke(it) }

            AnalyticsTracker.trackScreen(
                null,
                null,
                null,
                "renseignement_choix_visio"
            )
            setContentShown(true, true)
        }
    }
}
