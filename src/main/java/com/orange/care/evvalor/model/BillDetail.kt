/*
 * Holds one bill's detail, meaning its titles, comments, two flags, a price change, labels and a
 * list of items, usable with both kotlinx.serialization and Java serialization.
 */
package com.orange.care.evvalor.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the input take the defaults, so changePrice becomes 0f and items becomes an
 * empty list; the two flags are read from keys without the "is" prefix.
 */
@Serializable
data class BillDetail(
        val title: String? = null,
        val comment: String? = null,
        val sectionTitle: String? = null,
        val sectionComment: String? = null,
        @SerialName("modificationsEnabled") val isModificationsEnabled: Boolean = false,
        @SerialName("inSubscription") val isInSubscription: Boolean = false,
        val changePrice: Float? = 0f,
        val label: String? = null,
        val subLabel: String? = null,
        val items: MutableList<Item> = mutableListOf()
) : java.io.Serializable
