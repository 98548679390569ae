/*
 * Opens a commercial push's action link through LinkOpener and passes analytics labels and the
 * adapter's contract id. A push without a link ignores the click.
 */
package app.o2.offers2

import android.view.View
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.o2.model.o2.ZonesPush

class PushClickListener(val push: ZonesPush, val holder: CommercialPushViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        val link = push.actionLink
        if (link != null) {
            // A webview link with no title takes the action label as its title, and a link without
            // a webview is left unchanged.
            if (link.webview?.title == null) {
                link.webview?.title = push.actionLabel
            }

            val opener = LinkOpener(link)
            opener.open(holder.adapter.context,
                    if (true == push.isOfferPush) "push_commercial_offer" else "push_commercial_options",
                    push.actionLabel + "_" + push.googleAnalyticsLabel,
                    push.googleAnalyticsLabel,
                    "offreoptions_accueil", contractId = holder.adapter.contractId)
        }
    }

}
