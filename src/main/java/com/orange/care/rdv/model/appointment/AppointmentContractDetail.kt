/*
 * Holds one line's number, type and label, each optional.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding skip missing keys.
 */
@Serializable
data class AppointmentContractDetail (
        val lineNumber: String? = null,
        val type: String? = null,
        val label: String? = null
): java.io.Serializable
