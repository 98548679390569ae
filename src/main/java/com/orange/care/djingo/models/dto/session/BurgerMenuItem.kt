/*
 * Describes one burger menu entry, with every field nullable and null by default.
 */
package com.orange.care.djingo.models.dto.session

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In serialized form, itemIcon is read and written under the key icon.
 */
@Serializable
@Keep
data class BurgerMenuItem(
    var type: BurgerMenuItemType? = null,
    var name: String? = null,
    @SerialName("icon") var itemIcon: ItemIcon? = null,
    var definition: ItemDefinition? = null,
    var tracking: TrackingItem? = null
) : java.io.Serializable
