/*
 * Holds the optional Mason controls of an appointment response, read by kotlinx.serialization from
 * "ecd:" keys; each present control grants one action, and the check methods turn presence into
 * permissions.
 */
package com.orange.care.rdv.model.appointment

import com.orange.care.core.model.MasonControl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every control defaults to null, so keys missing from the payload mean the action is not allowed.
 */
@Serializable
data class AppointmentGetMasonControls(

        @SerialName("ecd:modifyFreeSlot")
        val spModifyFreeSlot: MasonControl? = null,

        @SerialName("ecd:shopModifyComment")
        val modifyComment: MasonControl? = null,

        @SerialName("ecd:shopModifyContact")
        val spModifyContact: MasonControl? = null,

        @SerialName("ecd:customerServiceModifyFreeslot")
        val scModifyFreeSlot: MasonControl? = null,

        @SerialName("ecd:customerServiceModifyContact")
        val scModifyContact: MasonControl? = null,

        @SerialName("ecd:shopModifyOthers")
        val modifyOthers: MasonControl? = null,

        @SerialName("ecd:cancelAppointment")
        val cancelAppointment: MasonControl? = null,

        @SerialName("ecd:createAppointment")
        val createAppointment: MasonControl? = null) : java.io.Serializable {

    /**
     * True if any of the six modify controls is present; cancel and create controls are ignored,
     * so only cancelAppointment set gives false.
     */
    fun canUpdate() = spModifyFreeSlot != null ||
            modifyComment != null ||
            spModifyContact != null ||
            modifyOthers != null ||
            scModifyFreeSlot != null ||
            scModifyContact != null

    fun canCancel() = cancelAppointment != null

    /**
     * Either the shop or the customer service slot control is enough.
     */
    fun canModifySlots() = spModifyFreeSlot != null ||
            scModifyFreeSlot != null

    fun canModifyContact() = spModifyContact != null || scModifyContact != null

}
