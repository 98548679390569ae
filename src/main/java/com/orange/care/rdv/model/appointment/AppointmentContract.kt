/*
 * Carries a contract's optional identifier, names and public number.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx decoding accepts input that omits any key.
 */
@Serializable
data class AppointmentContract(
        val contractId: String? = null,
        val name: String? = null,
        val offerName: String? = null,
        val publicNumber: String? = null
): java.io.Serializable
