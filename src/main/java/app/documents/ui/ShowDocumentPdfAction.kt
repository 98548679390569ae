/*
 * When invoked, it runs the caller's hook, then shows a PDF download dialog for the document's
 * self link.
 */
package app.documents.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.documents.proof.BillDownloadDialogFragment
import com.orange.care.documents.model.Document

class ShowDocumentPdfAction(
        private val beforeShow: () -> Unit,
        private val context: Context,
        private val document: Document) : () -> Unit {
    override fun invoke() {
        // The hook runs before the context is cast or any dialog changes, so it runs even if the
        // cast then fails.
        beforeShow()

        val activity = context as FragmentActivity
        // A missing controls or self entry gives a null URL, which is passed to the dialog
        // unchanged.
        val url = document.controls?.self?.href
        activity.supportFragmentManager.findFragmentByTag("DocumentPDFDialogFragment")?.let {
            (it as BillDownloadDialogFragment).dismiss()
        }
        val fragment = BillDownloadDialogFragment().also {
            it.arguments = Bundle().also { args ->
                args.putString("url", url)
            }
        }
        fragment.show(
                activity.supportFragmentManager,
                "DocumentPDFDialogFragment")
    }
}
