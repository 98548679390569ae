/*
 * Holds a serializable action status that defaults to disable, with an enum whose codes are
 * matched from text.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.Serializable

@Serializable
data class ActionStatus(
    val status: StatusEnum = StatusEnum.disable
) : java.io.Serializable {

    enum class StatusEnum(val code: String?) {
        enable("enable"),
        disable("disable"),
        inProgress("inProgress"),
        unavailable("unavailable"),
        STANDBY_WEAK("standby_weak"),
        STANDBY_DEEP("standby_deep"),
        POWERED("boxPowered"),
        WAITING_FOR_BOX("waitingForBox");

        companion object {

            /**
             * Compares text with each code ignoring case; null or unmatched text yields disable,
             * e.g. "BOXPOWERED" gives POWERED.
             */
            fun fromString(text: String?): StatusEnum {
                return values().find { text?.equals(it.code, ignoreCase = true) == true }
                    ?: disable
            }
        }
    }

}
