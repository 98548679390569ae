/*
 * Carries a nullable label, description and Link, all defaulting to null, so it can be encoded
 * with kotlinx.serialization or Java serialization.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class O2AdvantagesLink(
    var label: String? = null,
    var description: String? = null,
    var link: Link? = null
) : java.io.Serializable
