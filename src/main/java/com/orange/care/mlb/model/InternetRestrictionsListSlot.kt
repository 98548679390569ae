/*
 * Holds a device's internet restriction flags and schedule slots, encodable with kotlinx
 * serialization and Java serialization, with JSON key "deviceId" mapped to id.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

/**
 * Every property defaults to null, so keys absent from the input decode as null.
 */
@Serializable
data class InternetRestrictionsListSlot(
    @SerialName("deviceId")
    val id: String? = null,
    var scheduleEnable:Boolean? = null,
    var isPermanentRestrictionsActive: Boolean? = null,
    val isRestrictionsActive: Boolean? = null,
    val slot: ScheduleSlot? = null,
    val slots: ArrayList<ScheduleSlot>? = null,
): JavaSerializable
