/*
 * Click handler for an option term link. When the term has a PDF URL, it records an analytics
 * event and opens the PDF dialog; without a URL, clicking does nothing.
 */
package app.o2.actions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.deeplink3.PdfDialogFragment
import analytics4.AnalyticsTracker
import com.orange.care.o2.model.o2.OptionTerm

class PdfLinkAction(
    private val option: OptionTerm,
    private val screenName: String?,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val url = option.pdfUrl
        if (url != null) {
            AnalyticsTracker.trackEvent(304, "liens_pratiques", option.linkText, "oo_ficheoption", option.linkText, screenName, analyticsKey, null)
            // The cast throws unless context is a FragmentActivity.
            PdfDialogFragment.showPdfDefault(context as FragmentActivity, url)
        }
    }
}
