package com.ob1.core.file

import java.io.File
import java.io.Serializable

data class FileAttachment(var file: File, var displayName: String, var mediaType: String?) : Serializable {
    fun getSimpleName(): CharSequence {
        // Cuts at the last dot ("a.b.pdf" gives "a.b"). With no dot, the whole name is returned.
        return displayName.substringBeforeLast(".")
    }
}
