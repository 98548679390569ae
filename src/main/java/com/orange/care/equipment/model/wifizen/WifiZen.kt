/*
 * Holds a record of repeater counts, feedback state and a cancel code keyed by id, decodable by
 * kotlinx.serialization and also java.io.Serializable.
 */
package com.orange.care.equipment.model.wifizen

import kotlinx.serialization.Serializable

/**
 * Only id is required; absent repeater counts decode as 0 and other fields as null, while explicit
 * JSON nulls stay null.
 */
@Serializable
data class WifiZen(val id: String,
                   val subscribedRepeaters: Int? = 0,
                   val maximumNumberRepeaters: Int? = 0,
                   val lastFeedbackDate: String? = null,
                   val satisfied: Boolean? = null,
                   val cancelCode: String? = null,
                   val feedbackRequired: Boolean? = null): java.io.Serializable
