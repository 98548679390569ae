/*
 * Bill record serializable by kotlinx and Java; cid is fixed after creation, and sectionTitle has
 * no default, so callers must pass it.
 */
package com.orange.care.compref.model

import kotlinx.serialization.Serializable

@Serializable
data class Bill (
    val cid: String? = null,
    var title: String? = null,
    var description: String? = null,
    var sectionTitle: String?
): java.io.Serializable
