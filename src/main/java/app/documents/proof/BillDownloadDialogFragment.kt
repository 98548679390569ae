/*
 * Shows a progress dialog while a bill PDF is loaded from the "url" argument, then hands the file
 * to an external PDF viewer. onCreateDialog builds the views that onProgress later fills, so
 * progress callbacks must arrive only after the dialog exists. onStart creates the
 * DownloadProgressForwarder once, starts the view model load and observes its corePdf LiveData,
 * while onResume and onPause hand that forwarder to Events and take it back. A loaded PDF is
 * opened through a FileProvider content Uri; a missing URL, a null PDF or no viewer app ends in an
 * alert instead.
 */
package app.documents.proof

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.annotation.Events
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import app.eventhandlers.DownloadProgressForwarder
import app.util5.DateUtils2
import com.orange.care.billpdf.model.CorePDF
import com.orange.mysosh.R
import java.io.File
import java.util.Locale

class BillDownloadDialogFragment : DialogFragment(), DownloadProgressForwarder.ProgressCallback {

    /**
     * Scoped to this fragment by viewModels, not to the hosting activity.
     */
    val viewModel: DocumentsProofViewModel by viewModels<DocumentsProofViewModel>()

    /**
     * Created in onStart and not reset anywhere here, so it also marks that loading has already
     * begun.
     */
    var pdfDownloader: DownloadProgressForwarder? = null

    /**
     * This view and the two below are set in onCreateDialog; onProgress dereferences them with !!,
     * so it must not run before the dialog is built.
     */
    var progressBar: ProgressBar? = null

    var sizeView: TextView? = null

    var percentView: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.fragment_bill_dialog_pdf, null, false)

        percentView = view.findViewById<TextView>(R.id.sdl__pourcent)
        sizeView = view.findViewById<TextView?>(R.id.sdl__size)

        progressBar = view.findViewById<ProgressBar?>(R.id.sdl__progress)
        // With max 100, the progress value passed to onProgress maps straight to a percentage.
        progressBar?.max = 100
        sizeView?.setText(R.string.bill_action_prepare)
        // Stays indeterminate with the preparing text until onProgress reports a non-negative
        // size.
        progressBar?.isIndeterminate = true

        val builder = AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())

        val dialog = builder.setTitle(R.string.bill_bill_download_title)
                            .setView(view)
                            .setNegativeButton(R.string.dialog_button_cancel, CancelClickListener())
                            .create()

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground; this guard stops a second load and a
        // second observer.
        if (pdfDownloader != null) return

        pdfDownloader = DownloadProgressForwarder(this)
        val url: String? = requireArguments().getString("url")
        // With no url argument, the technical-error dialog is shown instead.
        url?.let { urlValue ->
            viewModel.loadPdf(urlValue)
            val handler = app.documents.proof.PdfViewHandler(this, 0)
            viewModel.corePdf.observe(this) { handler(it) }
        } ?: showErrorDialog(getString(R.string.bill_technical_problem), getString(R.string.bill_bill_download_error))
    }

    fun showErrorDialog(title: String?, message: String?) {
        // The progress dialog is closed before the error alert replaces it.
        dismiss()
        val builder = AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
        builder.setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.bill_ok, DismissParentClickListener(this))
                .show()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause: Events receives pdfDownloader on each resume and unregisters it on
        // each pause.
        Events.postSafely(pdfDownloader)
    }

    override fun onPause() {
        super.onPause()
        Events.unregister(pdfDownloader)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onProgress(progress: Int, size: Long) {
        if(size < 0) {
            // Negative size: the file is still being prepared
            progressBar!!.setIndeterminate(true)
            sizeView!!.setText(R.string.bill_action_prepare)
            return
        }
        progressBar!!.setIndeterminate(false)
        progressBar!!.setProgress(progress)
        // The percent text is formatted with the French locale, then a literal % is appended.
        percentView!!.setText(String.format(Locale.FRENCH, getString(R.string.bill_bill_download_progress_percent), progress) + "%")
        // A zero size keeps the previous size text, and only the bar and percent move.
        if (size != 0L) {
            // size is a Long, so the product is computed in Long: at 40 percent of 2,000,000
            // bytes, step is 800,000.
            val step = progress * size / 100
            sizeView!!.setText(
                String.format(
                    Locale.FRENCH,
                    getString(R.string.bill_bill_download_progress),
                    DateUtils2.formatFileSize(step),
                    DateUtils2.formatFileSize(size)
                )
            )
        }
    }

    fun createOpenPdfIntent(filepath: String?): Intent {

        // The viewer reads the PDF through a content Uri from the FileProvider
        val context: Context = requireActivity()
        val applicationIdExtension: String = "com.orange.mysosh"
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under its configured paths, or getUriForFile throws IllegalArgumentException.
        val authority: String = applicationIdExtension + ".fileprovider"

        val contextProvider = ProviderRegistry.contextProvider!!
        val file = File(filepath)
        val documentUri: Uri = FileProvider.getUriForFile(context, authority, file)

        val shareIntent = Intent("android.intent.action.VIEW")
        shareIntent.setDataAndType(documentUri, "application/pdf")
        // The read grant lets the viewer open the content Uri without file access of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return shareIntent
    }

    inner class PdfViewHandler : Observer<CorePDF?> {

        override fun onChanged(pdf: CorePDF?) {
            // A null value means the load failed and shows the technical-error dialog.
            pdf?.let { pdfValue ->
                try {
                    // The progress dialog closes first; if no viewer exists, the alert below
                    // appears after it.
                    dismiss()
                    startActivity(createOpenPdfIntent(pdfValue.decryptedPdfPath));
                } catch(ae: ActivityNotFoundException) {
                    // No application installed to open PDF
                    val builder = AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                    builder.setTitle(getString(R.string.unknown_type_title))
                            .setMessage(getString(R.string.unknown_type_message))
                            .setPositiveButton(R.string.bill_ok, PlayStoreClickListener(this@BillDownloadDialogFragment))
                            .setNegativeButton(R.string.dialog_button_cancel, DismissClickListener())
                            .setCancelable(true)
                            .show()
                }

            } ?: showErrorDialog(getString(R.string.bill_technical_problem), getString(R.string.bill_bill_download_error))

        }
    }
}
