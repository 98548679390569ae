/*
 * Holds a nullable-field update payload that kotlinx.serialization can decode and that Java
 * serialization can pass along.
 */
package com.orange.care.soldenix.model

import com.orange.care.core.model.Survey
import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings each key must appear in the input,
 * though its value may be null.
 */
@Serializable
data class SoldeNixUpdatesResponse(
    val cid: String?,
    val type: SoldeNixContract.MeanType?,
    val iban: Iban?,
    val lastUpdated: String?,
    val email: String?,
    val emailAccountUpdated: Boolean?,
    val soldeNixPushes: ArrayList<SoldeNixPushes>?,
    val push: Survey?
) : java.io.Serializable
