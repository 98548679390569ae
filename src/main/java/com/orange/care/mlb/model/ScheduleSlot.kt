/*
 * Holds one schedule slot that both kotlinx and Java serialization can handle, with every property
 * optional.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Only id can be reassigned, and every property defaults to null.
 */
@Serializable
data class ScheduleSlot(
        var id: String? = null,
        val begin: String? = null,
        val end: String? = null,
        val type: ScheduleType? = null,
        val day: ScheduleDay? = null,
        val days: ArrayList<ScheduleDay>? = null
) : JavaSerializable
