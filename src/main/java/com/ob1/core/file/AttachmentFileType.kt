/*
 * Lists the attachment file extensions, serializable by both kotlinx and Java.
 */
package com.ob1.core.file

import kotlinx.serialization.Serializable

@Serializable
enum class AttachmentFileType : java.io.Serializable {
    png, jpg, jpeg, pdf, gif
}
