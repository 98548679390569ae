/*
 * Holds one push zone entry as nullable properties that all default to null, so a kotlinx decoder
 * can build it from input that omits any field.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Marked for kotlinx.serialization here and also implements java.io.Serializable, so one class
 * serves both serialization mechanisms.
 */
@Serializable
data class ZonesPush(
    var id: String? = null,
    var googleAnalyticsLabel: String? = null,
    var label: String? = null,
    var description: String? = null,
    var details: ArrayList<String>? = null,
    var type: String? = null,
    var actionLabel: String? = null,
    val actionLink: Link? = null,
    val image: String? = null,
    val toBeColorized: Boolean? = null,
    var isOfferPush: Boolean? = null,
    val advZone: String? = null,
    val advTracker: String? = null,
    var code: String? = null
) : java.io.Serializable
