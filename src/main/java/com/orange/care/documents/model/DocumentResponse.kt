/*
 * Holds one document's id, attachment, attachment name and format; every field is nullable,
 * defaults to null, and supports Java serialization too.
 */
package com.orange.care.documents.model

import kotlinx.serialization.Serializable

@Serializable
data class DocumentResponse(
    val id: String? = null,
    val attachmentName: String? = null,
    val attachmentFormat: String? = null,
    val attachment: String? = null
) : java.io.Serializable
