/*
 * Holds an optional PDF URL and its link text, serialized under the names pdf_url and link_text.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class OptionTerm(
    @SerialName("pdf_url")
    var pdfUrl: String? = null,
    @SerialName("link_text")
    var linkText: String? = null
): Serializable
