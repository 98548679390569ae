/*
 * Carries five nullable string fields, with bankCode defaulting to empty, serializable through
 * both kotlinx.serialization and java.io.
 */
package com.orange.care.soldenix.model

import java.io.Serializable

@kotlinx.serialization.Serializable
data class Iban(
    val token: String?,
    val endingBy: String?,
    val bank: String?,
    val bankCode: String? = "",
    val country: String?) : Serializable
