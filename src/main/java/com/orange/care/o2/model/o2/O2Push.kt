/*
 * Holds a push item's optional texts and link, usable with both kotlinx.serialization and Java
 * serialization.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding tolerates missing fields.
 */
@Serializable
data class O2Push(
    var id: String? = null,
    var label: String? = null,
    var description: String? = null,
    var text: String? = null,
    val link: Link? = null,
) : java.io.Serializable
