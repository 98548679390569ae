/*
 * Shows an explanatory screen titled "La procuration". On its first resume it inflates the layout
 * and logs an analytics event. It then makes a text link open a string-resource URL through
 * ACTION_VIEW, binds the close button to back navigation, and reveals the content.
 */
package appointment4

import analytics4.AnalyticsTracker
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.core.net.toUri
import app.util5.bind
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R

class ProcurationAppointmentFragment : IcsProgressFragment() {

    override fun onResume() {
        super.onResume()
        activity?.title = "La procuration"
        // Setup runs only while no content view exists, so later resumes just reset the title.
        if (contentView == null) {
            setContentView(R.layout.appointment_popup_proc_fragment)

            AnalyticsTracker.trackEvent(null, "rdv_1_procuration", null, null, null, "Ue80aCD9")

            val view = this.contentView?.findViewById<TextView>(R.id.appointment_popup_proc_fragment_ltv_link)
            view?.let { linkTextView -> linkTextView.bind() {
                this@ProcurationAppointmentFragment.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    "${context?.getString(R.string.preference_compte_procuration_link_url)}".toUri()
                ))
            } }

            val btn = this.contentView?.findViewById<Button>(R.id.appointment_popup_proc_fragment_bt_close)
            btn?.bind { activity?.onBackPressed() }
            setContentShown(true, true)
        }
    }

}
