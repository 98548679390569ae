package com.orange.ob1.core.file

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Writes a picked image again, scaled down to fit the requested size, for AttachmentsCompressor. */
object AttachmentsImageUtil {

    @Throws(IOException::class)
    fun compressImage(imageFile: File, reqWidth: Int, reqHeight: Int, compressFormat: Bitmap.CompressFormat, quality: Int, destinationPath: String): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= reqWidth || bounds.outHeight / (sampleSize * 2) >= reqHeight) sampleSize *= 2
        var bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: throw IOException("Not an image: ${imageFile.name}")
        val scale = minOf(1f, reqWidth.toFloat() / bitmap.width, reqHeight.toFloat() / bitmap.height)
        if (scale < 1f) bitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        val destination = File(destinationPath)
        destination.parentFile?.mkdirs()
        FileOutputStream(destination).use { bitmap.compress(compressFormat, quality, it) }
        return destination
    }
}
