/*
 * Shows a progress dialog while a bill PDF is fetched, then offers to open the decrypted file in
 * an external viewer. onCreateDialog builds the view. The first onStart reads the arguments,
 * starts the fetch in the view model scope and observes the matching LiveData, passing each result
 * to BillResultHandler with kind 0. A DownloadProgressForwarder feeds onProgress; it is posted to
 * Events on resume and unregistered on pause. openDecryptedPdf and showErrorDialog both dismiss
 * this dialog before they start a viewer or show a separate alert.
 */
package app.bill.payment

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.billpdf.BillPdfViewModel
import app.config4.CoreApplication
import app.config4.ProviderRegistry
import app.context.AppContextHolder
import app.annotation.Events
import app.billpdf.OldBillFetchLambda
import app.billpdf.PdfInfoFetchLambda
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.eventhandlers.DownloadProgressForwarder
import app.util5.DateUtils2
import com.orange.care.bill.model.OldBill
import com.orange.care.bill.model.PDFInfo
import com.orange.care.billpdf.model.CorePDF
import com.orange.mysosh.R
import java.io.File
import java.util.Locale
import java.util.Objects

class BillDownloadDialogFragment : DialogFragment(), DownloadProgressForwarder.ProgressCallback {

    /**
     * These three views stay null until onCreateDialog runs. onProgress dereferences them with !!,
     * so it must not be called before then.
     */
    private var progressBar: ProgressBar? = null
    private var percentText: TextView? = null
    private var sizeText: TextView? = null
    /**
     * Also serves as a once-only flag: a non-null value means onStart has already started the
     * fetch.
     */
    private var downloadTracker: DownloadProgressForwarder? = null

    private val viewModel: BillPdfViewModel by viewModels()

    fun buildOpenPdfIntent(path: String?): Intent {
        val page = requireActivity()
        ProviderRegistry.contextProvider!!
        // The path must be non-null. FileProvider throws IllegalArgumentException if the file lies
        // outside the paths configured for this authority. The content URI and the read grant let
        // the external viewer read the file.
        val uri: Uri = FileProvider.getUriForFile(page, "com.orange.mysosh.fileprovider", File(path!!))
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/pdf")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        // Inflated with no parent because the AlertDialog hosts the view, not a layout.
        val dialogView = inflater.inflate(R.layout.fragment_bill_dialog_pdf, null, false)

        percentText = dialogView.findViewById<TextView>(R.id.sdl__pourcent)
        sizeText = dialogView.findViewById<TextView>(R.id.sdl__size)
        progressBar = dialogView.findViewById<ProgressBar>(R.id.sdl__progress)
        // Progress is a percentage, 0 to 100. The bar stays indeterminate until the first
        // onProgress call with a non-negative size.
        progressBar?.max = 100
        sizeText?.setText(R.string.bill_action_prepare)
        progressBar?.isIndeterminate = true

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
            .setTitle(R.string.bill_bill_download_title)
            .setView(dialogView)
            .setNegativeButton(R.string.dialog_button_cancel, DismissDialogListener())
        return builder.create()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again each time the fragment returns to the foreground, and this check
        // keeps the fetch and the observers from being set up twice.
        if (downloadTracker != null) return

        // The forwarder is created on the first start. It is registered in onResume and unregistered
        // in onPause.
        downloadTracker = DownloadProgressForwarder(this)

        val pdfInfo: PDFInfo? = requireArguments().getSerializable("bill") as PDFInfo?
        val oldBill: OldBill? = requireArguments().getSerializable("oldBill") as OldBill?
        val cid: String? = requireArguments().getString("cid")

        // A "bill" argument takes precedence over "oldBill". When either one is present, "cid"
        // must be non-null or the !! throws.
        if (pdfInfo != null) {
            viewModel.viewModelScope.launch { PdfInfoFetchLambda(viewModel, pdfInfo, cid!!)(this) }
            // The observers use the fragment as lifecycle owner, so results are delivered only
            // while it is at least started.
            viewModel.pdfResult.observe(this) { BillResultHandler(this, 0).invoke(it) }
        } else if (oldBill != null) {
            viewModel.viewModelScope.launch { OldBillFetchLambda(viewModel, oldBill, cid!!)(this) }
            viewModel.oldBillResult.observe(this) { BillResultHandler(this, 0).invoke(it) }
        } else {
            showErrorDialog(getString(R.string.bill_technical_problem), getString(R.string.bill_bill_download_error))
        }
    }

    override fun onPause() {
        super.onPause()
        Events.unregister(downloadTracker)
    }

    override fun onResume() {
        super.onResume()
        Events.postSafely(downloadTracker)
    }

    override fun onProgress(progress: Int, size: Long) {
        if (size < 0) {
            progressBar!!.isIndeterminate = true
            sizeText!!.setText(R.string.bill_action_prepare)
        } else {
            progressBar!!.isIndeterminate = false
            progressBar!!.progress = progress
            percentText!!.text = String.format(Locale.FRENCH, getString(R.string.bill_bill_download_progress_percent), progress) + "%"
            // A size of 0 updates the bar and the percentage but leaves the size line as it was.
            if (size != 0L) {
                // Example: progress 40 and size 2000000 give a downloaded amount of 40 * 2000000 /
                // 100 = 800000 bytes. It is computed as a Long because size is a Long.
                sizeText!!.text = String.format(Locale.FRENCH, getString(R.string.bill_bill_download_progress), DateUtils2.formatFileSize(progress * size / 100), DateUtils2.formatFileSize(size))
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    fun showErrorDialog(title: String?, message: String?) {
        // The progress dialog is closed first, so the error is shown in a separate alert built on
        // the activity.
        dismiss()
        AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
            .setCancelable(true)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.bill_ok, DismissAndCloseListener(this))
            .show()
    }

    fun openDecryptedPdf(result: CorePDF?) {
        // open the document with external app
        Objects.toString(result)
        // A missing result or an empty path only closes the dialog; no viewer and no error appear.
        if (result == null || TextUtils.isEmpty(result.decryptedPdfPath)) {
            dismiss()
        } else {
            try {
                // The dialog is dismissed before the viewer starts. ActivityNotFoundException is
                // thrown when no installed app handles ACTION_VIEW for application/pdf, and the
                // alert below is then shown instead of a viewer.
                dismiss()
                startActivity(buildOpenPdfIntent(result.decryptedPdfPath))
            } catch (e: ActivityNotFoundException) {
                AlertDialog.Builder(requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes())
                    .setCancelable(true)
                    .setTitle(getString(R.string.bill_no_pdf_reader_available))
                    .setMessage(Html.fromHtml(getString(R.string.bill_pdf_quit_app), 0))
                    .setPositiveButton(R.string.bill_action_menu_continue, MarketClickListener(this))
                    .setNegativeButton(R.string.bill_action_menu_cancel, CloseDialogListener())
                    .show()
            }
        }
    }
}
