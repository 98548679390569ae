/*
 * Handles a pick in the reason dropdown. It reads the reason at the clicked position from the
 * manager's list, copies its related reason and type onto the appointment, shows its solution, and
 * marks the dropdown as selected and valid.
 */
package app.appointment4

import android.view.View
import android.widget.AdapterView
import app.account.AppointmentModule
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentReason

class ReasonItemClickListener (val appointment: AppointmentGetResponse, val fragment: ReasonChoiceFragment, val reasons: ArrayList<String>): AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A new list replaces the old one, so an earlier pick's related reason does not
                // remain.
                appointment.relatedReasons = ArrayList<AppointmentReason>()
                val selectedReason = AppointmentModule.getManager().reasons!!.get(position)
                selectedReason.relatedReason?.let { (appointment.relatedReasons as? MutableList)?.add(0, it) }
                fragment.showSolution(selectedReason)
                appointment.appointmentType = selectedReason.type
                // The same position indexes both the manager's reasons and the labels, so the two
                // lists must share one order.
                fragment.reasonDropdown.setSelected(reasons.get(position))
                fragment.reasonDropdown.setValidDesign()
            }
        }
