/*
 * Shows a progress dialog while a file is fetched from a URL and builds the intent that opens the
 * result. showPdf dismisses any dialog under the same tag and passes the URL and error string ids
 * as arguments. onCreateDialog inflates the progress views, and onStart creates two handlers and
 * enqueues the fetch through the session's raw URL service. onResume and onPause pass those
 * handlers to Events. onProgress is the ProgressCallback the DownloadProgressForwarder is built
 * with, and createOpenIntent and showErrorDialog are public entry points for a finished path or an
 * error.
 */
package app.deeplink3

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.URLUtil
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.annotation.Events
import app.config4.ProviderRegistry
import app.config4.CoreApplication.ThemeHelper
import app.eventhandlers.DownloadProgressForwarder
import app.eventhandlers.PdfEventHandler
import app.filedownload.FilePathCallback
import session.AppSession
import session.getRawUrlService
import app.util5.DateUtils2
import com.orange.mysosh.R
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

open class PdfDialogFragment : DialogFragment(), DownloadProgressForwarder.ProgressCallback {

    /**
     * Rebuilt in every onStart with only a WeakReference back to this fragment, so the handler
     * alone does not keep the fragment reachable.
     */
    var lifecycleRef: PdfEventHandler? = null

    var downloadCallback: DownloadProgressForwarder? = null

    /**
     * Error dialog string ids, read from the arguments in onStart with the same defaults that
     * showPdf writes.
     */
    @JvmField
    var titleErrorResId: Int = 0

    @JvmField
    var messageErrorResId: Int = 0

    @JvmField
    var dismissErrorResId: Int = 0

    @JvmField
    var mimeType: String = "application/pdf"

    /**
     * The views are bound in onCreateDialog. Touching them in onProgress before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var percentView: TextView

    lateinit var sizeView: TextView

    lateinit var progressBar: ProgressBar

    /**
     * FileProvider throws IllegalArgumentException when the path is outside its configured roots,
     * and the authority must match a provider declared in the manifest. The !! on the activity
     * throws when the fragment is detached.
     */
    fun createOpenIntent(path: String): Intent {
        val context = this.activity
        ProviderRegistry.getContextProvider()
        val authority = "com.orange.mysosh.fileprovider"
        val fileUri = FileProvider.getUriForFile(context!!, authority, File(path))
        // Generic binary content goes to a share chooser as text/plain with the URI in
        // EXTRA_STREAM. Every other type opens with ACTION_VIEW under its own mime type and a read
        // grant.
        if (mimeType.equals("application/octet-stream")) {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                setDataAndType(fileUri, "text/plain")
                putExtra(Intent.EXTRA_STREAM, fileUri)
            }
            return Intent.createChooser(shareIntent, null)
        } else {
            val viewIntent = Intent(Intent.ACTION_VIEW)
            viewIntent.setDataAndType(fileUri, mimeType)
            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return viewIntent
        }

    }

    /**
     * Dismisses this progress dialog first, then shows a cancelable alert built on the hosting
     * activity rather than on this fragment.
     */
    fun showErrorDialog(title: Int, dismiss: Int, message: String) {
        this.dismiss()
        val builder = AlertDialog.Builder(this.activity!!, ThemeHelper.getDialogThemeRes())
        builder.setCancelable(true).setTitle(title).setMessage(message)
            .setNegativeButton(dismiss, DismissDialogListener(this))
        builder.show()
    }

    /**
     * A negative totalSize means the size is unknown, so the bar spins and shows the preparing
     * text. Otherwise progress is a percent of the bar's 100 maximum: totalSize 2000000 and
     * progress 25 report 500000 of 2000000, computed in Long. A zero size updates only the
     * percent.
     */
    override fun onProgress(progress: Int, totalSize: Long) {
        if (totalSize < 0) {
            progressBar.isIndeterminate = true
            sizeView.setText(R.string.bill_action_prepare)
        } else {
            progressBar.isIndeterminate = false
            progressBar.progress = progress
            val locale = Locale.FRENCH
            percentView.text = "${String.format(locale, getString(R.string.bill_bill_download_progress_percent), progress)}%"
            if (totalSize != 0L) {
                sizeView.text =
                    String.format(locale, getString(R.string.bill_bill_download_progress),
                        DateUtils2.formatFileSize(totalSize * progress / 100),
                        DateUtils2.formatFileSize(totalSize))
            }
        }
    }

    /**
     * Runs before onStart, so the lateinit views exist before the fetch enqueued there can report
     * progress.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Custom view init
        val docView = LayoutInflater.from(activity).inflate(R.layout.fragment_bill_dialog_pdf, null, false)

        percentView = docView.findViewById(R.id.sdl__pourcent)
        sizeView = docView.findViewById(R.id.sdl__size)
        progressBar = docView.findViewById(R.id.sdl__progress)

        progressBar.max = 100
        sizeView.setText(R.string.bill_action_prepare)
        progressBar.isIndeterminate = true

        val titleResId = if ("application/pdf".equals(mimeType)) R.string.bill_bill_download_title else R.string.file_download_title
        val builder = AlertDialog.Builder(this.activity!!, ThemeHelper.getDialogThemeRes())
        builder.setTitle(titleResId).setView(docView)
            .setNegativeButton(R.string.dialog_button_cancel, DismissClickListener())
        return builder.create()
    }

    /**
     * Each pause unregisters both handlers and each resume posts them again, so they are only
     * posted between onResume and onPause.
     */
    override fun onPause() {
        super.onPause()
        Events.unregister(this.lifecycleRef)
        Events.unregister(this.downloadCallback)
    }

    override fun onResume() {
        super.onResume()
        Events.postSafely(this.lifecycleRef)
        Events.postSafely(this.downloadCallback)
    }

    /**
     * Each start creates new handlers and enqueues a new fetch, so the dialog returning from
     * stopped downloads again. The arguments must be set, as showPdf does, or the !! throws.
     */
    override fun onStart() {
        super.onStart()
        this.lifecycleRef = PdfEventHandler()
        this.lifecycleRef!!.target = WeakReference<PdfDialogFragment>(this)
        this.downloadCallback = DownloadProgressForwarder(this)
        val url = this.arguments!!.getString("url")
        this.titleErrorResId = arguments!!.getInt("idErrorTitle", R.string.pdf_download_errorloading_title)
        this.messageErrorResId = arguments!!.getInt("idErrorMessage", R.string.pdf_download_errorloading_desc)
        this.dismissErrorResId = arguments!!.getInt("idErrorDismiss", R.string.bill_action_menu_close)
        val service = AppSession.getRawUrlService()
        // The export file name is guessed by URLUtil from the URL and mime type, with no
        // Content-Disposition value.
        AppSession.currentExport().fileName = URLUtil.guessFileName(url, null, mimeType)
        AppSession.currentExport().contentType = mimeType
        val api = service.api
        api.fetchUrl(url).enqueue(FilePathCallback())
    }

    companion object {
        @JvmField
        var dialogShown = false

        /**
         * @param activity  Activity used to display the dialog
         * @param url    URL of the pdf to load
         * @param mimeType mime type for the downloaded file
         * @return PdfDialogFragment shown
         */
        @JvmStatic
        fun showPdf(activity: FragmentActivity, url: String, mimeType: String): PdfDialogFragment {
            // Any dialog already under this tag is dismissed before the new one is shown under the
            // same tag.
            val frag = activity.supportFragmentManager.findFragmentByTag("PDFDialogFragment")
            (frag as PdfDialogFragment?)?.dismiss()
            val pdfDialogFragment = PdfDialogFragment()
            val params = Bundle()
            params.putSerializable("url", url)
            params.putInt("idErrorTitle", R.string.pdf_download_errorloading_title)
            params.putInt("idErrorMessage", R.string.pdf_download_errorloading_desc)
            params.putInt("idErrorDismiss", R.string.bill_action_menu_close)
            params.putInt("idErrorDismiss", R.string.bill_action_menu_close)
            pdfDialogFragment.arguments = params
            pdfDialogFragment.mimeType = mimeType

            pdfDialogFragment.show(activity.supportFragmentManager, "PDFDialogFragment")
            return pdfDialogFragment
        }

        @JvmStatic
        fun showPdfDefault(activity: FragmentActivity, url: String) {
            this.showPdf(activity, url, "application/pdf")
        }
    }
}
