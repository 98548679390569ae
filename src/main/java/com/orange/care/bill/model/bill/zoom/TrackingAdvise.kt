/*
 * Carries optional tracking values read from the JSON keys adv_tracker, data_pdb_zid, idc and sc;
 * each field stays null when its key is missing.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrackingAdvise(
    @SerialName("adv_tracker")
    val tracker: String? = null,

    @SerialName("data_pdb_zid")
    val zid: String? = null,

    val idc: String? = null,

    @SerialName("sc")
    val source: String? = null
) : java.io.Serializable
