/*
 * Carries one appointment's codes, day table and qualification; every field is nullable, mutable,
 * defaults to null, and serializes via kotlinx or java.io.
 */
package com.orange.care.rdv.model.appointment

import java.io.Serializable

@kotlinx.serialization.Serializable
data class AppointmentData(
    var erdCode: String? = null,
    var advCode: String? = null,
    var days: AppointmentDaysTable? = null,
    var codeAlliance: String? = null,
    var qualification: AppointmentQualification? = null

) : Serializable
