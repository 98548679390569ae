/*
 * Holds a time-slot reply (customer, days, contract line), each optional, usable with kotlinx JSON
 * and Java serialization.
 */
package com.orange.care.rdv.model.appointment

import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * A missing "days" key decodes to an empty list.
 */
@kotlinx.serialization.Serializable
data class AppointmentTimeSlotsResponse(
        @SerialName("customer")
        val appointmentCustomer: AppointmentCustomer? = null,
        val days: ArrayList<AppointmentDaysTable>? = ArrayList(),
        @SerialName("contractLine")
        val appointmentContractDetail: AppointmentContractDetail? = null
) : Serializable
