package workdb

import android.view.View
import app.appointment6.AppointmentUpdateSlotFragment

/**
 * Kind 1 (the only one used): the recap's "other slot" button of an [AppointmentUpdateSlotFragment]
 * goes back to the slot list the recap was pushed over.
 */
class CancelClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = target as AppointmentUpdateSlotFragment
        fragment.activity?.supportFragmentManager?.popBackStack()
    }
}
