/*
 * Serializable gauge state: a percent and a colour, as text or integer.
 */
package app.gauge

import kotlinx.serialization.Serializable

@Serializable
data class GaugeUIInfo(
    var percent: Int = 0,
    var color: String?,
    var colorInt: Int? = 0
)
