/*
 * Groups a schedule's slots, the types it offers and an enable flag that defaults to false, for
 * both kotlinx and Java serialization.
 */
package com.orange.care.mlb.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class ScheduleValue(
        val availableTypes: ArrayList<ScheduleType>? = null,
        val enable: Boolean? = false,
        val slots: ArrayList<ScheduleSlot>? = null
) : JavaSerializable
