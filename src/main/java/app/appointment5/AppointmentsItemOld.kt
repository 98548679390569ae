/*
 * Holds one appointment response as its own item type, serializable by kotlinx.serialization under
 * a separate serial name and by Java serialization.
 */
package app.appointment5

import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.orange.care.account.ui.appointment.recycler.data.AppointmentsItemOld")
class AppointmentsItemOld(val appointment: AppointmentGetResponse) : java.io.Serializable {

    /**
     * Equality depends only on the wrapped appointment, matching hashCode, and an AppointmentsItem
     * holding the same appointment never equals this type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppointmentsItemOld) return false

        if (appointment != other.appointment) return false

        return true
    }

    override fun hashCode(): Int {
        return appointment.hashCode()
    }

    override fun toString(): String {
        return "AppointmentsItemOld(appointment=$appointment)"
    }


}
