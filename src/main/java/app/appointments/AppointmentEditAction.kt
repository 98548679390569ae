/*
 * Opens the in-app appointment creation link when a user acts on the empty-appointments message,
 * passing tracking fields along with the link.
 */
package app.appointments

import android.view.View
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class AppointmentEditAction(private val holder: NoAppointmentViewHolder): (View) -> Unit {
    override fun invoke(v: View) {
        // The action label is read from the button at click time, and the contract id is null when
        // the holder has no appointment.
        LinkOpener(Link(inApp = "/rdv/creation")).open(
                context = holder.appointmentsViewRecyclerAdapter.activity,
                category = "gestion_rendez_vous",
                detail = "modifier_rdv_liste_vide",
                label = "gestion_rendez_vous",
                action = holder.messageView.btAction.text.toString(),
                contractId = holder.appointment?.cid
        )
    }
}
