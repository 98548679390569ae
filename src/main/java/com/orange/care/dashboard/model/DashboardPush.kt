/*
 * Models one dashboard push whose nullable fields are filled from serialized data; cleanForCache
 * clears some of them in place before caching.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import java.io.Serializable
import java.util.ArrayList
import kotlinx.serialization.SerialName

/**
 * A push shown on the dashboard.
 */
@kotlinx.serialization.Serializable
data class DashboardPush(
        @SerialName("type") val pushType: String? = null,
        var category: DashboardCategory? = null,
        val cid: String? = null,
        var code: String? = null,
        var secondaryCode: String? = null,
        val title: String? = null,
        val label: String? = null,
        val urlLabel: String? = null,
        val content: ArrayList<String>? = null,
        val text: String? = null,
        val alt: String? = null,
        var advTracker: String? = null,
        val imageUrl: String? = null,
        var link: Link? = null
) : Serializable {

    /**
     * Not stored: it is recomputed from pushType, which is read from the JSON key "type", on every
     * access.
     */
    val type : DashboardPushType
        get() = DashboardPushType.fromString(pushType)

    /**
     * The JVM transient modifier keeps this out of Java serialization, so it reads false after
     * deserializing.
     */
    @Transient var added = false

    var deviceSimUsageCode: String? = null

    /**
     * Mutates this instance rather than a copy, so every holder of it loses the link; title, text
     * and imageUrl stay.
     */
    fun cleanForCache() {
        // Drops the tracker, link and codes before the push is cached
        this.advTracker = null
        this.link = null
        this.code = null
        this.secondaryCode = null
    }



}
