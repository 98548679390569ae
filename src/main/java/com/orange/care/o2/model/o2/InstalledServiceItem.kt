package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

/**
 * Model class for an installed service item
 */
@SuppressWarnings("UnusedDeclaration")
@Serializable
data class InstalledServiceItem(
        var category: String? = null,
        var code: String? = null,
        var catalogDetails: OptionCatalogDetails? = null,
        var actions: ArrayList<Action>? = null,
        private var action: Action? = null,
        var editorialContent: EditorialContent? = null,
        var activated: Boolean? = null
) : java.io.Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var needSeparator: Boolean = false

    // The first entry of actions wins over the single action
    fun getAction(): Action? = if (actions != null && (actions?.size ?: 0) > 0) actions!![0] else action

    /**
     * Has no visible effect while actions is non-empty, since getAction returns actions[0] first.
     */
    fun setAction(action: Action) {
        this.action = action
    }
}
