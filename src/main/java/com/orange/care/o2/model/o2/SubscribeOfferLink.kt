/*
 * Holds one offer entry with an optional link, serializable through both kotlinx.serialization and
 * Java serialization.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so payloads missing fields still decode.
 */
@Serializable
data class SubscribeOfferLink (
var id:String? = null,
var label:String? = null,
var status:String? = null,
var description:String? = null,
var isPushEnabled:Boolean? = null,
var link: Link? = null
): java.io.Serializable {
    companion object {
        const val ACTIVATED = "activated"
        const val DEACTIVATED = "deactivated"
        const val DEPRECATED_DECODER = "DEPRECATED_DECODER"
        const val WIFI = "WIFI"
        const val PACKAGE = "PACKAGE"
    }
}
