/*
 * Click listener shared by two screens. Built with a link, it opens that link from the bill home
 * and tags it with the button's text. Built with a title and zone, it records a move-appointment
 * tracking event and closes the appointment-change activity.
 */
package app.bill.home

import analytics4.AnalyticsTracker
import android.view.View
import android.widget.Button
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import app.appointment6.AppointmentUpdateSlotFragment

class MultiClickListener : (View) -> Unit {

    private var title: String = ""

    private var zone: String = ""

    /**
     * Whether link is null decides which branch invoke takes; the appointment constructor leaves
     * it null.
     */
    private var link: Link? = null

    private var billHome: BillHomeFragment? = null

    private var button: Button? = null


    constructor(title: String, zone: String, fragmentAppointmentChange: AppointmentUpdateSlotFragment) {
        this.title = title
        this.zone = zone
        this.fragmentAppointmentChange = fragmentAppointmentChange
    }

    constructor(link: Link, billHome: BillHomeFragment, button: Button) {
        this.link = link
        this.billHome = billHome
        this.button = button
    }

    /**
     * Property initializers run before a secondary constructor's body, so this null does not
     * overwrite the value set by the first constructor.
     */
    private var fragmentAppointmentChange: AppointmentUpdateSlotFragment? = null


    override fun invoke(v: View) {
        if (link != null) {
            val linkOpener = LinkOpener(link!!)
            linkOpener.open(
                    billHome!!.requireContext(),
                    "paiements",
                    button!!.text.toString(),
                    button!!.text.toString(),
                    "accueil_facture",
                    contractId = billHome!!.contractId
            )
        } else {
            // The event carries the title and zone given at construction, plus the appointment's
            // contract id when an appointment is present.
            AnalyticsTracker.track("deplacer_le_rendez_vous",
                    title,
                    zone,
                    "nr",
                    contractId = fragmentAppointmentChange!!.appointment?.cid
            )
            if (fragmentAppointmentChange != null) {
                fragmentAppointmentChange!!.activity?.finish()
            }

        }
    }
}
