/*
 * Holds a seller identified by a cuid string.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The cuid has no default, so callers must pass it, even as null.
 */
@Serializable
data class AppointmentSeller (
        @SerialName("cuid")
        val cuid : String? //this string can be null.
) : java.io.Serializable
