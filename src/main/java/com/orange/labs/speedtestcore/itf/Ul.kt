/*
 * Holds kotlinx-serializable test parameters such as file size, threads and timeout, each zero
 * when absent.
 */
package com.orange.labs.speedtestcore.itf

import kotlinx.serialization.Serializable

@Serializable
data class Ul(
   val filesize: Int = 0,
   val maxspeed: Long = 0,
   val ratio_high_filter: Int = 0,
   val ratio_low_filter: Int = 0,
   val threads: Int = 0,
   val timeout: Int = 0)
