/*
 * Holds one dashboard warning decoded from JSON; every field is optional and stays null when its
 * key is missing.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * Written fully qualified because the import makes the bare name Serializable mean
 * java.io.Serializable, which the class also implements.
 */
@kotlinx.serialization.Serializable
data class DashboardItemWarning(
    @SerialName("title")
    val title: String? = null,
    @SerialName("link")
    val link: Link? = null,
    @SerialName("text")
    val text: String? = null,
    @SerialName("imgUrl")
    val imgUrl: String? = null,
    @SerialName("cid")
    val cid: String? = null,
    @SerialName("advTracker")
    val advTracker: String? = null,
    @SerialName("code")
    val code: String? = null
) : Serializable
