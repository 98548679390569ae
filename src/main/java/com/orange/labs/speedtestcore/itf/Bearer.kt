/*
 * Pairs download and upload settings, defaulting each to Dl() or Ul() when absent from input.
 */
package com.orange.labs.speedtestcore.itf

import kotlinx.serialization.Serializable

@Serializable
data class Bearer(
    val dl: Dl = Dl(),
    val ul: Ul = Ul()
)
