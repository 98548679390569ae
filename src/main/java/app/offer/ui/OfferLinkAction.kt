/*
 * Handles a tap on one offer link as a no-argument function object, so it can be passed directly
 * as a click handler. A link with a PDF URL is tracked and handed to a PDF viewer, and a dialog
 * appears when no viewer is installed. Any other link goes to LinkOpener with the same tracking
 * page.
 */
package app.offer.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import androidx.appcompat.app.AlertDialog
import analytics4.AnalyticsTracker
import app.config4.CoreApplication
import app.util5.DismissClickListener
import app.util5.MarketClickListener
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.details.O2LinkComponent
import com.orange.mysosh.R
import kotlin.collections.IndexedValue

/**
 * This action is executed when an offer link is selected by the user.
 */
class OfferLinkAction(
    private val indexedLink: IndexedValue<O2LinkComponent>,
    private val trackingPage: String,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        val link = indexedLink.value

        // Open pdf link
        link.pdfUrl?.let { url ->
            AnalyticsTracker.track(
                "votre_offre",
                link.name.orEmpty(),
                "offreoptions_accueil",
                link.name.orEmpty(),
                contractId = trackingPage
            )

            val intent = Intent(Intent.ACTION_VIEW)
            // Data and MIME type are set together because setData alone would clear the type, and
            // only apps that declare PDF support can match the intent.
            intent.setDataAndType(Uri.parse(url), "application/pdf")

            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // This runs when no installed app handles PDFs. The dialog is cancelable and
                // offers a continue button backed by MarketClickListener and a cancel button.
                AlertDialog.Builder(context, CoreApplication.ThemeHelper.getDialogThemeRes())
                    .setCancelable(true)
                    .setTitle(context.getString(R.string.bill_no_pdf_reader_available))
                    .setMessage(Html.fromHtml(context.getString(R.string.bill_pdf_quit_app)))
                    .setPositiveButton(R.string.bill_action_menu_continue, MarketClickListener(context))
                    .setNegativeButton(R.string.bill_action_menu_cancel, DismissClickListener())
                    .show()
            }

        } ?: run { // If there is no PDF link, we handle the action by the LinkOpener

            // The let block yields either Unit or the shown dialog, never null, so this branch
            // runs only when pdfUrl is null.
            LinkOpener(link.link).open(
                context,
                "votre_offre",
                link.name.orEmpty(),
                link.name.orEmpty(),
                "offreoptions_accueil",
                contractId = trackingPage
            )

        }
    }
}
