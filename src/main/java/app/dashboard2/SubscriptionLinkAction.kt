/*
 * Callback that opens a subscription push's link through LinkOpener from the given context.
 */
package app.dashboard2

import android.content.Context
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.model.DashboardSubscriptionsPush
import java.util.Objects

/**
 * Open the subscription link
 */
class SubscriptionLinkAction(private val push: DashboardSubscriptionsPush, private val context: Context) : ()->Unit {
    override fun invoke() {
        Objects.toString(push.link)
        // A null link makes the click do nothing; otherwise the push's urlLabel and fixed labels
        // go with the open call.
        if (push.link != null) {
            LinkOpener(
                push.link!!
            )
            .open(
                context, "care_dashboard_souscrire_boutique",
                push.urlLabel, "accueil_boutique",
                "dashboard_souscrire"
            )
        }
    }
}
