package app.documents.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.orange.care.documents.model.Contract
import documents.DocumentPDFDialogFragment

/**
 * Shows the PDF of [contract] in a dialog, dismissing the one already shown, if any.
 */
class OpenPdfDialogAction(val context: Context,
                          val contract: Contract
) : () -> Unit {

    override fun invoke() {
        // context must be a FragmentActivity, otherwise this throws ClassCastException.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager

        // Manage Contract Controls/Self Href
        val targetUrl = contract.controls?.self?.href

        // Show Dialogfragment DocumentPDFDialogFragment
        val fragment =
            fragmentManager.findFragmentByTag("DocumentPDFDialogFragment") as DocumentPDFDialogFragment?
        fragment?.dismiss()

        // url is null when controls or self is missing.
        val dialogFragment =
            DocumentPDFDialogFragment().apply {
                arguments = Bundle().apply { putString("url", targetUrl) }
            }
        // Uses the same tag as the lookup, so the next call finds and dismisses this dialog.
        dialogFragment.show(fragmentManager, "DocumentPDFDialogFragment")
    }
}
