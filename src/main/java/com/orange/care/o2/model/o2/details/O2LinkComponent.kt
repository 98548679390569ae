/*
 * Holds a link entry's id, name, description and label lines, link and PDF URL; absent fields
 * default to null.
 */
package com.orange.care.o2.model.o2.details

import com.orange.care.core.model.link.Link
import java.io.Serializable

@kotlinx.serialization.Serializable
data class O2LinkComponent(
    val id: String? = null,
    val name: String? = null,
    val descriptions: ArrayList<String>? = null,
    val link: Link? = null,
    val pdfUrl: String? = null,
    val label: ArrayList<String>? = null
) : Serializable
