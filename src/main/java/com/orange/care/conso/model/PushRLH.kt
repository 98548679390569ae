/*
 * Plain holder for an optional title, action label and link that works with both kotlinx
 * serialization and Java object serialization.
 */
package com.orange.care.conso.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class PushRLH(
    var title: String?,
    var actionLabel: String?,
    var link: Link?
) : java.io.Serializable
