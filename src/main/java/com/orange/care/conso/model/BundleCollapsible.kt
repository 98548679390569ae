/*
 * Describes a titled bundle with a total amount, items and a button; several JSON keys map to
 * differently named properties.
 */
package com.orange.care.conso.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON keys decode to null, or to false for both flags.
 */
@Serializable
data class BundleCollapsible (

        var title: String? = null,

        @SerialName("totalAmount")
        var amount: String? = null,

        @SerialName("collapsible")
        var isCollapsible: Boolean = false,

        @SerialName("displayGraph")
        var isDisplayGraph: Boolean = false,

        var items: ArrayList<BundleCollapsibleItem>? = null,

        @SerialName("button")
        var buttonElement: ButtonElement? = null
) : java.io.Serializable
