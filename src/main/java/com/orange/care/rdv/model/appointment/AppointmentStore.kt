package com.orange.care.rdv.model.appointment

import java.io.Serializable

/**
 * Data class for appointment store
 */
@kotlinx.serialization.Serializable
data class AppointmentStore(
    val erdCode: String? = null,
    val advCode: String? = null,
    var edoCode: String?  = null,
    var name: String? = null,
    var address: String? = null,
    var postalCode: String? = null,
    var locality: String? = null
) : Serializable
