/*
 * Holds four optional strings that can be serialized both with kotlinx.serialization and with Java
 * serialization.
 */
package com.orange.care.shop.model

import kotlinx.serialization.Serializable

@Serializable
data class StoreTrackingView(
    var idTrackingAndroid: String? = null,
    var itemId: String? = null,
    var itemName: String? = null,
    var itemCategory: String? = null
) : java.io.Serializable
