/*
 * Copies a file picked through a content or file Uri into app storage and checks its type against
 * the expected MIME category in currentMime. It also checks the allowed formats and size limit in
 * AttachmentsRequirements, recompresses JPEG and PNG images into the cache directory and records
 * the result in attachments. Callers set currentMime before addFile. When createImageFile runs
 * first, it stores a name that addFile later uses to rename a matching attachment. The whole
 * object is Serializable, which is why the Uri is held as a string.
 */
package com.ob1.core.file

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.UUID

class FilesUploadManager : Serializable {

    /**
     * Grows only through addFile; each entry points to the copied or compressed file on disk, not
     * to the source Uri.
     */
    val attachments: MutableList<FileAttachment> = ArrayList()

    private val MIME_TYPE_JPG = "image/jpeg"
    private val MIME_TYPE_PNG = "image/png"
    private val MIME_TYPE_GIF = "image/gif"

    // Kept as its string form, since Uri is not Serializable.
    private var currentPhotoUriString: String? = null
    var currentPhotoUri: Uri?
        get() = currentPhotoUriString?.let { Uri.parse(it) }
        set(value) {
            currentPhotoUriString = value?.toString()
        }

    var currentMime: String? = null
    /**
     * Empty until createImageFile sets it; addFile compares picked display names against it.
     */
    var imageFileName: String = ""

    fun getNumFiles(): Int {
        return attachments.size
    }

    /**
     * Reads each file's current length from disk at call time, so compressed sizes are what gets
     * counted, and a file that no longer exists counts as 0.
     */
    fun getTotalSize(): Int {
        var result = 0
        for (attachment in attachments) {
            result += attachment.file.length().toInt()
        }
        return result
    }

    @Throws(Exception::class)
    fun addFile(picked: Uri, attachmentsRequirements: AttachmentsRequirements?, context: Context): Boolean {

        // The random id prefixes the copied file name, so two picks with the same display name do
        // not overwrite each other.
        val uploadId = UUID.randomUUID().toString()
        val fileName = copyFileToCache(picked, uploadId, context)
        var file = File(fileName)
        // Takes the text after the last dot and lowercases it, so "Photo.JPG" gives "jpg"; a name
        // without a dot yields the whole name, which then matches no branch.
        val extension = file.name.substring(file.name.lastIndexOf('.') + 1).lowercase(Locale.ROOT)
        // Each rejection deletes the copy before throwing; a currentMime other than these two
        // categories, null included, skips type checking entirely.
        if (MIME_TYPE_IMAGE == currentMime) {
            if ("gif" == extension) {
                if (!attachmentsRequirements!!.isGif()) {
                    throw InvalidTypeException().also { file.delete() }
                }
                currentMime = MIME_TYPE_GIF
            } else if ("png" == extension) {
                if (!attachmentsRequirements!!.isPng()) {
                    throw InvalidTypeException().also { file.delete() }
                }
                currentMime = MIME_TYPE_PNG
            } else if ("jpg" == extension || "jpeg" == extension) {
                if (!attachmentsRequirements!!.isJpg()) {
                    throw InvalidTypeException().also { file.delete() }
                }
                currentMime = MIME_TYPE_JPG
            } else {
                throw InvalidTypeException().also { file.delete() }
            }
        } else if (MIME_TYPE_PDF == currentMime) {
            if ("pdf" == extension) {
                if (!attachmentsRequirements!!.isPdf()) {
                    throw InvalidTypeException().also { file.delete() }
                }
                currentMime = MIME_TYPE_PDF
            } else {
                throw InvalidTypeException().also { file.delete() }
            }
        }

        file.length()
        // Compress image
        file = compressFile(file, context)!!
        // Once a compressed copy replaces it, the copy in filesDir is no longer needed.
        if (file != File(fileName)) File(fileName).delete()
        // attachmentsRequirements is dereferenced here on every path, so callers must pass it
        // non-null; with a size of 5000000, a 6000000-byte result throws and is deleted.
        if (file.length() > attachmentsRequirements!!.size) throw InvalidSizeException().also { file.delete() }
        var filename = getFileName(picked, context)

        // A display name containing imageFileName, e.g. IMG_<timestamp>.jpg from createImageFile,
        // is replaced by exactly that name plus .jpg.
        if (!TextUtils.isEmpty(imageFileName) && filename.contains(imageFileName)) {
            filename = imageFileName + ".jpg"
        }

        attachments.add(FileAttachment(file, filename, currentMime))
        return true
    }

    /**
     * Only JPG and PNG are recompressed, with max width and height 4000 and quality 85, into
     * cacheDir; any other type, and any exception or OutOfMemoryError while compressing, returns
     * the input file unchanged.
     */
    private fun compressFile(cacheFile: File, context: Context): File? {
        var file = cacheFile
        try {
            if (MIME_TYPE_JPG == currentMime) {

                file = AttachmentsCompressor(context)
                    .setQuality(85)
                    .setMaxHeight(4000)
                    .setMaxWidth(4000)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(context.cacheDir.absolutePath)
                    .compressToFile(file)

                file.length()
            } else if (MIME_TYPE_PNG == currentMime) {

                file = AttachmentsCompressor(context)
                    .setQuality(85)
                    .setMaxHeight(4000)
                    .setMaxWidth(4000)
                    .setCompressFormat(Bitmap.CompressFormat.PNG)
                    .setDestinationDirectoryPath(context.cacheDir.absolutePath)
                    .compressToFile(file)
                file.length()
            }
        } catch (e: Exception) {
            // on failure the uncompressed file is kept
        } catch (e: OutOfMemoryError) {
            // on failure the uncompressed file is kept
        }
        return file
    }

    @Throws(IOException::class)
    fun copyFileToCache(fileUri: Uri, uploadId: String, context: Context): String? {
        val filename = getFileName(fileUri, context)
        var outputStream: OutputStream? = null
        try {
            context.contentResolver.openInputStream(fileUri)!!.use { `is` ->
                val newFilenName = context.filesDir?.path + File.separator + uploadId + filename
                val baseDir = File(context.filesDir?.path.toString()).canonicalFile
                // Rejects any display name whose canonical location is not directly inside
                // filesDir, such as one containing a slash or ../; the check runs before anything
                // is written.
                if (File(newFilenName).canonicalFile.parentFile != baseDir) {
                    throw IOException("Invalid file name")
                }
                val fos = FileOutputStream(newFilenName)
                outputStream = fos
                val data = ByteArray(2048)
                // Copies in 2048-byte chunks until read returns -1; use closes the input stream
                // and finally closes the output stream.
                var count = `is`.read(data)
                while (count > 0) {
                    fos.write(data, 0, count)
                    count = `is`.read(data)
                }
                fos.flush()
                return newFilenName
            }
        } finally {
            outputStream?.close()
        }
    }

    @SuppressLint("Range")
    @Suppress("NAME_SHADOWING")
    fun getFileName(uri: Uri, context: Context): String {
        var result: String? = null
        // For content Uris the provider's DISPLAY_NAME from the first row is used; otherwise, or
        // if that is null, the last segment of the path is used, e.g. /storage/a/b.pdf gives
        // b.pdf.
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, null, null, null, null)!!.use { cursor ->
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }
        }
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result!!.substring(cut + 1)
            }
        }
        return result!!
    }

    @Throws(IOException::class)
    fun createImageFile(context: Context): File {
        // The timestamp uses the default locale; setting imageFileName here is the side effect
        // addFile relies on for renaming.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        imageFileName = "IMG_" + timeStamp
        val storageDir: File? = context.externalCacheDir
        val image = File(storageDir, imageFileName + ".jpg")
        try {
            image.createNewFile()
        } catch (e: IOException) {
            // the file is returned even when it could not be created
        }
        // Stored as a file Uri string through the currentPhotoUri setter.
        currentPhotoUri = Uri.fromFile(image)
        return image
    }

    companion object {

        const val TAG = "FilesUpload"

        /**
         * Wildcard category compared against currentMime in addFile; an image attachment never
         * keeps it, since that branch either narrows the type or throws.
         */
        const val MIME_TYPE_IMAGE = "image/*"
        const val MIME_TYPE_PDF = "application/pdf"

    }
}
