/*
 * Click handler for the email-notification checkbox that enables the email field to match the
 * box's checked state and reports that state in an analytics event.
 */
package app.appointment6

import analytics4.AnalyticsTracker
import android.view.View
import com.orange.ob1.ui.Ob1CheckBoxList
import java.util.HashMap

internal class NotifEmailToggleListener(val fragment: AppointmentContactFragment,
                                        val trackingParams: HashMap<String, String>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view must be an Ob1CheckBoxList, or the cast throws ClassCastException.
        fragment.mailField?.isEnabled = (v as Ob1CheckBoxList).checked
        AnalyticsTracker.trackEvent(416, "modifier_les_moyens_contact", "choix_notif_emai", "rdv_2_2_modifier_moyens_contact_rendez_vous",
                (v as Ob1CheckBoxList).checked.toString(), fragment.appointment?.cid, null, trackingParams)
    }

}
