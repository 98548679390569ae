/*
 * When invoked, it logs an analytics event, then shows a PDF download dialog for the link's first
 * browser URL.
 */
package app.documents.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import analytics4.AnalyticsTracker
import app.documents.proof.BillDownloadDialogFragment
import com.orange.care.core.model.link.Link

class OpenLinkPdfAction(
        private val context: Context,
        private val link: Link) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.trackEvent(
                chapter1 = "choisir_assurance",
                chapter2 = "choisir_assurance",
                chapter3 = "accueil_mes_documents",
                chapter4 = "choisir_assurance")

        // The context must be a FragmentActivity, because the dialog needs its support fragment
        // manager.
        val activity = context as FragmentActivity
        // The URL is null if references is null or empty or any later step is null, and the null
        // is still put in the arguments.
        val url = link.references?.firstOrNull()?.linkNative?.browser?.url
        // Any dialog already showing under the shared tag is dismissed first, so only one stays on
        // screen.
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
