package com.orange.care.core.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A survey invitation read from remote config (JSON): its texts and the link it opens. The
 * analytics item name and category are set by the screen that shows it.
 */
@Serializable
data class Survey(
    val title: String? = null,
    val description: String? = null,
    val buttonLabel: String? = null,
    val link: Link? = null
) : java.io.Serializable {
    @Transient
    var analyticsItemName: String? = null

    @Transient
    var analyticsItemCategory: String? = null

    /** Set by the equipment screen: false when the card is shown on a plain background. */
    @Transient
    var greyBackground: Boolean = false
}
