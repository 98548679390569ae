/*
 * Stores PDFs encrypted with androidx EncryptedFile in an "apps-cache" folder under the app cache
 * directory, and can decrypt one back out. cachePdf encrypts a CorePDF's decrypted file under a
 * name from cacheFileName and records the path on the object. writeFactureFile decrypts a file
 * into filesDir/factures. Both go through createEncryptedFile, so they share one keyset, and
 * through copyStream.
 */
package pdfcache

import android.annotation.SuppressLint
import android.text.TextUtils

import app.config4.CoreApplication

import androidx.security.crypto.EncryptedFile
import com.orange.care.billpdf.model.CorePDF

import util.StringUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class EncryptedPdfCache(
    val application: CoreApplication,

) {

    companion object {
        /**
         * The constructor does not assign this, so it stays null until set from elsewhere.
         */
        var instance: EncryptedPdfCache? = null

        /**
         * Copies in 1024-byte chunks until read returns -1. It then closes both streams even when
         * a read or write fails, swallowing close errors, so neither stream can be used
         * afterwards.
         */
        private fun copyStream(outputStream: FileOutputStream, inputStream: FileInputStream) {
            try {
                val buffer = ByteArray(1024)
                var count = inputStream.read(buffer)
                while (count != -1) {
                    outputStream.write(buffer, 0, count)
                    count = inputStream.read(buffer)
                }
            } finally {
                try {
                    outputStream.close()
                } catch (ignore: IOException) {
                }
                try {
                    inputStream.close()
                } catch (ignore: IOException) {
                }
            }
        }
    }

    private val keyEncoder: CacheKeyEncoder
    val cacheDir: File?

    init {
        val cacheDirFile = File(application.cacheDir, "apps-cache")
        // Interning gives every instance built for the same path the same lock object, so
        // concurrent constructions do not race on the exists and mkdirs check.
        val lock: String = cacheDirFile.absolutePath.intern()
        synchronized(lock) {
            if (!cacheDirFile.exists()) {
                val success: Boolean = cacheDirFile.mkdirs()
                if (!success) {
                    throw Exception("The cache folder " + cacheDirFile.absolutePath + " could not be created.")
                }
            }
        }
        cacheDir = cacheDirFile
        keyEncoder = CacheKeyEncoder()
    }

     @SuppressLint("WorldReadableFiles", "WorldWriteableFiles")
     fun writeFactureFile(context: CoreApplication, factureId: String?, factureFile: File?) {
        // A null id makes this a no-op. A null factureFile fails inside createEncryptedFile.
        factureId?.let {

            var inputStream: FileInputStream? = null
            try {
                inputStream = createEncryptedFile(factureFile).openFileInput()
                val factureRootDir = File(context.filesDir, "factures")

                // This shadows the parameter: from here on, factureFile is the plaintext target
                // filesDir/factures/<factureId>.
                val factureFile = File(factureRootDir, factureId)
                factureFile.parentFile?.mkdirs()
                val outputStream = FileOutputStream(factureFile)
                copyStream(outputStream, inputStream)
            } finally {
                try {
                    // copyStream has already closed this stream. This close covers failures that
                    // happen before copying starts.
                    inputStream?.close()
                } catch (ignore: IOException) {
                }
            }
        }
    }

    fun cacheFileName(cacheKey: String): String {
        // Key "ab" yields "V2_EncryptedPdfCache_CorePDF_YWI". The class name comes from
        // reflection, so renaming the class changes every cache file name.
        val prefix: String =
            ("V2" + '_'.toString() + EncryptedPdfCache::class.java.simpleName
                .toString() + '_'.toString() + "CorePDF" + '_'.toString())
        var encodedKey = cacheKey
        try {
            // encode throws only on null, so a non-null key never reaches the raw-key fallback.
            encodedKey = keyEncoder.encode(cacheKey)
        } catch (ignored: Exception) {
        }
        return StringUtils.concat(prefix, encodedKey)
    }

    private fun createEncryptedFile(file: File?): EncryptedFile {
        val context = application.applicationContext.applicationContext

        // These names and the master key alias select the stored keyset. Changing any of them means
        // files written earlier cannot be read.
        val sharedPreferencesFileName = "__androidx_security_crypto_encrypted_file_pref__"
        val keysetPrefName = "__androidx_security_crypto_encrypted_file_keyset__"
        val masterKeyAlias = "FDAD1B671B61ED34363C398A234FCE3BDDAD3F9100A5670DE49F1CA22D688803"

        // Tink streaming AEAD: AES-256-GCM with HKDF-derived keys and 4 KB ciphertext segments.
        // build() reads the keyset or creates and stores one, under the builder's shared lock.
        return EncryptedFile.Builder(file!!, context, masterKeyAlias, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB)
            .setKeysetPrefName(sharedPreferencesFileName)
            .setKeysetAlias(keysetPrefName)
            .build()
    }

    
    fun cachePdf(pdf: CorePDF?, cacheKey: String) {
        // Nothing is cached when the PDF or its decrypted path is null or empty.
        if (pdf != null && !TextUtils.isEmpty(pdf.decryptedPdfPath)) {
            try {
                val encryptedFile = File(cacheDir, cacheFileName(cacheKey))
                val encryptedOutput: FileOutputStream =
                    createEncryptedFile(encryptedFile).openFileOutput()
                // If the source cannot be opened, the already-opened encrypted output is closed
                // and the partial file deleted before rethrowing to the outer catch.
                val sourceInput: FileInputStream = try {
                    FileInputStream(pdf.decryptedPdfPath)
                } catch (e: Exception) {
                    try {
                        encryptedOutput.close()
                    } catch (ignore: IOException) {
                    }
                    encryptedFile.delete()
                    throw e
                }
                copyStream(encryptedOutput, sourceInput)
                // This is set only after a full copy. Any failure is swallowed and leaves
                // encryptedPdfPath unchanged.
                pdf.encryptedPdfPath = encryptedFile.absolutePath
            } catch (ignored: Exception) {
            }
        }
    }


}
