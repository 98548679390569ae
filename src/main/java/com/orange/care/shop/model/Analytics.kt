/*
 * Holds tracking codes decoded from JSON with kotlinx.serialization, and every field stays null
 * when its key is absent.
 */
package com.orange.care.shop.model

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2

/**
 * The alias lets the kotlinx annotation sit beside the implemented java.io.Serializable interface
 * without a name clash.
 */
@Serializable2
data class Analytics(
    @SerialName("adv_tracker")
    val advTracker: String? = null,
    val code: String? = null,
    @SerialName("secondary_code")
    val secondaryCode: String? = null,
    val zid: String? = null
) : Serializable
