/*
 * Decodes one discount right record from JSON, every field kept as an optional string.
 */
package com.orange.care.portfolio.model

import kotlinx.serialization.Serializable

/**
 * Dates and amounts stay unparsed strings, and each defaults to null, so missing keys decode
 * without error.
 */
@Serializable
data class DiscountRightsResponse(
    val id: String? = null,
    val code: String? = null,
    val name: String? = null,
    val status: String? = null,
    val cid: String? = null,
    val vertical: String? = null,
    val startDate: String? = null,
    val discountAmount: String? = null,
    val simulationResult: String? = null,
    val label: String? = null
)
