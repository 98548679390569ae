package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.Expose
import java.io.Serializable
import java.util.ArrayList
import kotlinx.serialization.SerialName

/**
 * This class contains the parsed data from the JSON
 *
 * @param relatedReason related appointment reason
 * @param type appointment type
 * @param solutions available solutions
 * @param relatedCategories related categories
 * @param relatedUniverses related universes
 */
@kotlinx.serialization.Serializable
data class Reason(
    @SerialName("relatedReasons")
    @Expose val relatedReason: AppointmentReason? = null,
    @SerialName("relatedAppointmentType")
    @Expose val type: AppointmentType? = null,
    @Expose val solutions: ArrayList<AppointmentSolution>? = null,
    val relatedCategories: ArrayList<AppointmentRelatedCategory>? = null,
    val relatedUniverses: ArrayList<String>? = null
) : Serializable
