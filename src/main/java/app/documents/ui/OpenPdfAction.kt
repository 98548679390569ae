package app.documents.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.orange.care.documents.model.Contract
import app.documents.proof.BillDownloadDialogFragment as DocumentPDFDialogFragment

/**
 * Runs [beforeOpen], then shows the PDF of [contract] in a dialog,
 * dismissing the one already shown, if any.
 */
class OpenPdfAction(
    val beforeOpen: () -> Unit, //a function that takes no arguments
    val context: Context,
    val contract: Contract
) : () -> Unit {
    override fun invoke() {
        // beforeOpen runs before the context cast, so it still runs when that cast throws.
        beforeOpen()

        // context must be a FragmentActivity, otherwise this throws ClassCastException.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        val targetUrl = contract.controls?.self?.href

        // The tag matches the one used in show, so a repeat click replaces the open dialog.
        val fragment =
            fragmentManager.findFragmentByTag("DocumentPDFDialogFragment") as DocumentPDFDialogFragment?
        fragment?.dismiss()

        val dialogFragment = DocumentPDFDialogFragment().apply {
            // url is stored as null when controls or self is missing.
            arguments = Bundle().apply { putString("url", targetUrl) }
        }
        dialogFragment.show(fragmentManager, "DocumentPDFDialogFragment")

    }
}
