/*
 * Carries optional reason strings, a contract reference and free-text comments, each null unless
 * set, serializable both ways.
 */
package com.orange.care.rdv.model.appointment

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class AppointmentQualification(
    var reasons: List<String>? = null
    , var contractReference: String? = null
    , var comments: String? = null
) : Serializable
