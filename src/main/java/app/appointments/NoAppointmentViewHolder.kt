/*
 * Shows the empty-appointments message row. On each bind it sends an analytics page hit, tints the
 * message icon and background from theme attributes, and attaches AppointmentEditAction to the
 * message button so a click can open appointment creation.
 */
package app.appointments

import android.view.View
import ui.AppointmentsRecyclerAdapter
import analytics4.AnalyticsTracker
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ComplementaryMessageView
import session.AppSession
import app.util5.AppUtils
import app.util5.ClickBinder

/**
 * appointment is nullable, so the contract id sent here and in the click action can be null.
 */
class NoAppointmentViewHolder(appointmentsRecyclerAdapter: AppointmentsRecyclerAdapter, val appointment: AppointmentGetResponse?, val v: View):
        AppointmentViewHolder(appointmentsRecyclerAdapter, v) {
    // XXXX: It can be safely cast, can't it?
    val messageView = v as Ob1ComplementaryMessageView

    override fun bindItem(position: Int) {
        //stats
        AnalyticsTracker.track(
                chapter1 = "gestion_RDV",
                chapter2 = "carrefour_des_rendez_vous",
                contractId = appointment?.cid)

        messageView.let{
            // AppSession.context must be set before binding, because the !! throws when it is
            // null.
            it.ivIcon.setColorFilter(AppUtils.getThemeColor(AppSession.context!!, R.attr.private_ob1_color_text))
            it.setMessageBackgroundColor(AppUtils.getThemeColor(AppSession.context!!, R.attr.ob1_color_functional_custom_warning_10))
            ClickBinder.bind(it.btAction, AppointmentEditAction(this))
        }
    }
}
