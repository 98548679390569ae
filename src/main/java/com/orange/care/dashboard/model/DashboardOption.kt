/*
 * Holds one dashboard entry for kotlinx and Java serialization; only name and link lack defaults.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class DashboardOption(val category: DashboardCategory = DashboardCategory.other,
                           val section: String? = null,
                           val name: String,
                           val description: String? = null,
                           val image: DashboardImage? = null,
                           val imageUrl: String? = null,
                           val link: Link) : java.io.Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var added = false //false by default

}
