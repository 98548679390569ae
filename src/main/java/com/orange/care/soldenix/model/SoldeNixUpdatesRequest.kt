/*
 * Holds a nullable-field update request that both kotlinx.serialization and Java serialization can
 * handle.
 */
package com.orange.care.soldenix.model

import kotlinx.serialization.Serializable

/**
 * A missing init field defaults to null.
 */
@Serializable
data class SoldeNixUpdatesRequest(
        val cid: String?,
        val type: SoldeNixContract.MeanProcess?,
        val iban: Iban?,
        val email: String?,
        val init: Boolean? = null) : java.io.Serializable
