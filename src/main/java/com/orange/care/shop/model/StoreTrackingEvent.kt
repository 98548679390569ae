/*
 * Holds four optional string fields for a tracking event, each defaulting to null so any subset
 * may be set; it supports both kotlinx and Java serialization.
 */
package com.orange.care.shop.model

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable data class StoreTrackingEvent(
        var contentType: String? = null,
        var itemId: String? = null,
        var itemCategory: String? = null,
        var itemName: String? = null,
) : JavaSerializable
