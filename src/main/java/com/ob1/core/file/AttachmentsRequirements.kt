/*
 * Describes the count, size and file-type limits that attachments must meet.
 */
package com.ob1.core.file

import kotlinx.serialization.Serializable

@Serializable
data class AttachmentsRequirements(
        var minNumber: Int = 0,
        var maxNumber: Int = 0,
        private val maxTotalSize: Int = 0,
        private val maxSize: Int = 0,
        var fileTypes: ArrayList<AttachmentFileType> = arrayListOf()
) : java.io.Serializable {

    /**
     * Multiplied with byte size
     * 340 becomes 340MB
     * Default 0 -> 0 byte
     */
    var size: Int = 0
        get() {
            // When maxSize is set, it wins and is scaled from megabytes to bytes, so 340 gives
            // 340,000,000. Otherwise maxTotalSize is returned unscaled.
            return if (maxSize != 0) {
                maxSize * 1000000
            } else {
                maxTotalSize
            }
        }
        private set

    fun isGif(): Boolean {
        return fileTypes.contains(AttachmentFileType.gif)
    }

    fun isJpg(): Boolean {
        // Either jpg or jpeg in the list counts as JPEG.
        return fileTypes.contains(AttachmentFileType.jpg) || fileTypes.contains(AttachmentFileType.jpeg)
    }

    fun isPdf(): Boolean {
        return fileTypes.contains(AttachmentFileType.pdf)
    }

    fun isPng(): Boolean {
        return fileTypes.contains(AttachmentFileType.png)
    }

    fun showFileTypes(): String {
        // Uses the default ", " separator and the enum names, for example "png, pdf".
        return fileTypes.joinToString()
    }
}
