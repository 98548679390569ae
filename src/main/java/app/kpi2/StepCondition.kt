package app.kpi2

import dorberen.GpsConfiguration

/**
 * Configuration of one agent feature (task, step or provider): whether it is on, its location
 * settings, and whether another configuration is the same one.
 */
interface StepCondition {
    val isEnabled: Boolean

    fun getLocation(): GpsConfiguration

    fun isSameAs(other: StepCondition?): Boolean
}
