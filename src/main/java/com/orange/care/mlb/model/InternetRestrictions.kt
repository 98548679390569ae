/*
 * Carries restriction flags and schedule slots; every field is optional and defaults to null.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key deviceId maps to property id; Java serialization also needs ScheduleSlot to
 * be serializable.
 */
@Serializable
data class InternetRestrictions(
    @SerialName("deviceId") val id: String? = null,
    var scheduleEnable: Boolean? = null,
    var isPermanentRestrictionsActive: Boolean? = null,
    val isRestrictionsActive: Boolean? = null,
    val slot: ScheduleSlot? = null,
    val slots: ArrayList<ScheduleSlot>? = null,
) : java.io.Serializable
