package com.orange.care.rdv.model.appointment

import com.google.gson.annotations.Expose
import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * Data class holding the list of reasons parsed from the JSON
 *
 * @param reasons the list of reasons
 * @param category parent category
 */
@kotlinx.serialization.Serializable
data class StoreReasons(
    @SerialName("relatedReasons")
    @Expose val reasons: List<AppointmentReason>? = null,
    @Expose val category: AppointmentCategory?
) : Serializable
