/*
 * Holds a push's title, action label and link, serializable through both kotlinx.serialization and
 * Java serialization.
 */
package com.orange.care.aster.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class AsterPush(
    val title: String? = null,
    val actionLabel: String? = null,
    val link: Link? = null,
) : java.io.Serializable
