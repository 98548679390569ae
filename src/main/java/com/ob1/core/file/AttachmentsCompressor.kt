/*
 * Keeps image compression settings and hands them, with a built output path, to
 * AttachmentsImageUtil.compressImage. Setters return the same instance so calls chain, and the
 * settings stay on it for later calls.
 */
package com.ob1.core.file

import android.content.Context
import android.graphics.Bitmap
import com.orange.ob1.core.file.AttachmentsImageUtil
import java.io.File
import java.io.IOException

class AttachmentsCompressor(context: Context) {
    private var maxWidth: Int = 612
    private var maxHeight: Int = 816
    private var compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    private var quality = 80
    /**
     * The default output folder is the images subfolder of the app cache directory.
     */
    private var destinationDirectoryPath: String? =
            context.cacheDir.path + File.separator + "images"

    @Throws(IOException::class)
    @JvmOverloads
    fun compressToFile(imageFile: File, compressedFileName: String = imageFile.name): File {
        return AttachmentsImageUtil.compressImage(imageFile, maxWidth, maxHeight, compressFormat, quality, destinationDirectoryPath + File.separator + compressedFileName)
    }

    fun setCompressFormat(compressFormat: Bitmap.CompressFormat): AttachmentsCompressor {
        this.compressFormat = compressFormat
        return this
    }

    fun setDestinationDirectoryPath(destinationDirectoryPath: String): AttachmentsCompressor {
        this.destinationDirectoryPath = destinationDirectoryPath
        return this
    }

    fun setMaxHeight(maxHeight: Int): AttachmentsCompressor {
        this.maxHeight = maxHeight
        return this
    }

    fun setMaxWidth(maxWidth: Int): AttachmentsCompressor {
        this.maxWidth = maxWidth
        return this
    }

    fun setQuality(quality: Int): AttachmentsCompressor {
        this.quality = quality
        return this
    }

}
