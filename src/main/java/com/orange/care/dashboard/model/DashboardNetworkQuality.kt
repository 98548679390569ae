package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import java.io.Serializable

@kotlinx.serialization.Serializable
data class DashboardNetworkQuality(

    val id: String? = null,

    val callQuality: Boolean? = null,

    val internetQuality: Boolean? = null,

    val fairUseReached: Boolean? = null,

    val phoneBundleBlocked: Boolean? = null,

    val link: Link?

) : Serializable

{
    // Serialized, but kept out of equals, hashCode, toString and copy
    var level: Int? = 0
}
