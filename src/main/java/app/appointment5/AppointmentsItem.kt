/*
 * Wraps one appointment response as a list item that can be serialized both by
 * kotlinx.serialization, under a fixed serial name, and by Java serialization.
 */
package app.appointment5

import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.orange.care.account.ui.appointment.recycler.data.AppointmentsItem")
class AppointmentsItem(val appointment: AppointmentGetResponse) : java.io.Serializable {
    /**
     * Two items are equal exactly when their appointments are equal, which keeps equals consistent
     * with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppointmentsItem) return false

        if (appointment != other.appointment) return false

        return true
    }

    override fun hashCode(): Int {
        return appointment.hashCode()
    }

    override fun toString(): String {
        return "AppointmentsItem(appointment=$appointment)"
    }


}
