/*
 * Groups six nullable fields, including an Iban, serializable through both kotlinx.serialization
 * and Java serialization.
 */
package com.orange.care.soldenix.model

import kotlinx.serialization.Serializable

@Serializable
data class SoldeNixPushes(
        val cid: String?,
        val action: String?,
        val type: String?,
        val operation: String?,
        val init: Boolean?,
        val iban: Iban?
) : java.io.Serializable
