/*
 * Carries installation details decoded through kotlinx.serialization, with every field optional or
 * defaulted so that missing keys still decode.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as Serializable2
import java.io.Serializable

/**
 * Absent plpAuPm decodes as false; key interventionDetails fills interventionType by entry name.
 */
@Serializable2
data class InstallationInfos(
    val cid: String? = null,

    @SerialName("cfsid")
    val cfsid: String? = null,
    @SerialName("plpAuPm")
    val isPlpAuPm: Boolean = false,
    @SerialName("interventionDetails")
    val interventionType: InterventionType? = null,
    val boxName: String? = null,
    val accessTechnology: String? = null,
) : Serializable
