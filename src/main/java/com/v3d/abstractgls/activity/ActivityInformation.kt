package com.v3d.abstractgls.activity

/**
 * What activity recognition last reported: how it went ([status]) and, on SUCCESS, the most
 * probable activity with its confidence (0-100) and time.
 */
data class ActivityInformation(
    @JvmField val status: Status,
    @JvmField val activityType: ActivityType,
    @JvmField val confidence: Int,
    @JvmField val timestamp: Long
) {

    /** Information with no reading: only why there is none. */
    constructor(status: Status) : this(status, ActivityType.UNKNOWN, 0, System.currentTimeMillis())

    enum class Status { UNKNOWN, NOT_AVAILABLE, OS_DISABLED, SCENARIO_DISABLED, SUCCESS }

    /** Order as ActivityUpdateTask's switch lists them; the ordinal is an input of the indoor/outdoor model. */
    enum class ActivityType { IN_VEHICLE, IN_BICYCLE, ON_FOOT, STILL, TILTING, WALKING, RUNNING, UNKNOWN }
}
