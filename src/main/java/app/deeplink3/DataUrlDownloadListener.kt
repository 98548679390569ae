package app.deeplink3

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.orange.care.core.context.service.CoreFcmListenerService
import com.orange.care.core.ui.link.WebViewFragment
import com.orange.mysosh.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * Gestionnaire de téléchargement pour les données URL (data:)
 * Permet de télécharger des fichiers encodés en Base64
 */
class DataUrlDownloadListener(
    private val fragment: WebViewFragment
) : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Vérifier que c'est une data URL
        if (!url!!.startsWith("data:")) {
            // URLs that are not data URLs are left to other handling.
            return
        }

        // Nothing is written unless the fragment reports a trusted host.
        if (!fragment.isTrustedHost) {
            return
        }

        try {
            // Parser la data URL
            val commaIndex = url.indexOf(',')
            if (commaIndex == -1) {
                Toast.makeText(
                    fragment.requireContext(),
                    "URL de données invalide",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }

            // Everything after the first comma is the payload; it is Base64-decoded only when the
            // header ends with ";base64", otherwise it is percent-decoded text, e.g.
            // "data:text/plain;base64,SGk=" gives "SGk=".
            val header = url.substring(0, commaIndex)
            val base64Data = url.substring(commaIndex + 1)
            // Invalid Base64 throws IllegalArgumentException, which is caught below as a decoding
            // error.
            val decodedBytes = if (header.endsWith(";base64", ignoreCase = true)) {
                Base64.decode(base64Data, Base64.DEFAULT)
            } else {
                Uri.decode(base64Data).toByteArray(Charsets.UTF_8)
            }

            // Déterminer le nom du fichier et l'extension
            val extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(mimetype) ?: "txt"
            // An unknown MIME type falls back to txt. The random UUID stops repeated downloads
            // from overwriting each other.
            val fileName = "${fragment.getString(R.string.app_name)}_${UUID.randomUUID()}.$extension"

            // Créer le dossier Download s'il n'existe pas
            val downloadsDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // The write below fails with IOException if this folder is still missing.
            if (!downloadsDir.exists()) {
                downloadsDir.mkdirs()
            }

            // Écrire le fichier
            val outputFile = File(downloadsDir, fileName)
            FileOutputStream(outputFile).use {
                it.write(decodedBytes)
            }

            // Notifier le système que le fichier a été téléchargé
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                data = Uri.fromFile(outputFile)
            }
            // The scan broadcast lets media apps see the new file.
            fragment.requireContext().sendBroadcast(scanIntent)

            // Tapping the notification opens the system downloads view.
            CoreFcmListenerService.showNotification(
                fragment.requireContext(),
                false,
                "Fichier téléchargé",
                fileName,
                Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
            )

        } catch (e: IllegalArgumentException) {
            Toast.makeText(
                fragment.requireContext(),
                "Erreur de décodage",
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: java.io.IOException) {
            Toast.makeText(
                fragment.requireContext(),
                "Erreur d'écriture du fichier",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
