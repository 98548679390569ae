/*
 * Holds one appointment slot as nullable strings, serializable by both kotlinx.serialization and
 * Java serialization.
 */
package com.orange.care.rdv.model.appointment

import kotlinx.serialization.Serializable

@Serializable
data class TimeSlot (
    val id: String?,
    val startTime: String?,
    val endTime: String?,
    val bookPriority: String?,
    val edoCode: String? = null,
    val counselorId: String? = null
) : java.io.Serializable
