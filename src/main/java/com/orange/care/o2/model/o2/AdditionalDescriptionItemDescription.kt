/*
 * Holds optional text plus a link with its visible and accessible labels, decodable by
 * kotlinx.serialization and also Java-serializable.
 */
package com.orange.care.o2.model.o2

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class AdditionalDescriptionItemDescription (
    val text:String? = null,
    val linkLabel:String? = null,
    val accessibleLinkLabel:String? = null,
    val link: Link? = null
) : java.io.Serializable
