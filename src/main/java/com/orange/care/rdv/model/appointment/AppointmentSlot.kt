/*
 * Describes one free appointment slot by day, id, start and end date, all kept as strings.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null; day is keyed by its property name.
 */
@Serializable
data class AppointmentSlot (

    val day : String? = null,

    @SerialName("idFreeSlot")
    val idFreeSlot : String? = null,

    @SerialName("startDate")
    val startDate : String? = null,

    @SerialName("endDate")
    val endDate : String? = null

) : java.io.Serializable
