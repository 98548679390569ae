/*
 * Data holder for one collapsible row; percent defaults to -1 when not supplied.
 */
package com.orange.care.conso.model

import kotlinx.serialization.Serializable

@Serializable
data class BundleCollapsibleItem(
        var text: String? = null,
        var amount: String? = null,
        var percent: Int = -1,
        var colorCode: String? = null
) : java.io.Serializable {
}
