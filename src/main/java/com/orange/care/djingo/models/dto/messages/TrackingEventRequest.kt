/*
 * Serializable tracking event record; only url is required, and the other fields default to null
 * when absent.
 */
package com.orange.care.djingo.models.dto.messages

import kotlinx.serialization.Serializable

@Serializable
data class TrackingEventRequest(
    val url: String,
    val aecSolutionType: String? = null,
    val aecSolutionId: String? = null,
    val eventTimestamp: String? = null,
)
