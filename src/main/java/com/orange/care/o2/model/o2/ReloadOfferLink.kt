/*
 * Carries an id, label, description and Link, all nullable and defaulting to null, so
 * kotlinx.serialization decoding leaves absent fields null; the class is also
 * java.io.Serializable.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class ReloadOfferLink(
    var id: String? = null,
    var label: String? = null,
    var description: String? = null,
    var link: Link? = null
) : JavaSerializable
