/*
 * Builds an app link from the opr_scheme resource, with a Play Store URL derived from the same
 * value, and opens it through LinkOpener while logging analytics with the contract id held in
 * cidRef.
 */
package app.dashboard2

import android.content.Context
import com.orange.care.app.data.common.link.App
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import kotlin.jvm.internal.Ref

class OprAccountLinkAction (val context: Context, val cidRef: Ref.ObjectRef<String>) : () -> Unit {

    override fun invoke() {
        val link = Link()
        link.app = App().apply {
            urlScheme = context.getString(R.string.opr_scheme)
            // The store URL appends the same resource value as the package id, so changing the
            // resource moves both.
            urlStore = "https://play.google.com/store/apps/details?id=" + context.getString(R.string.opr_scheme)
        }
        val linkOpener = LinkOpener(link)
        linkOpener.open(context = context,
            category = "care_compte_obl_pro",
            action = cidRef.element,
            label = "compte_obl_pro",
            detail = "dashboard_accueil")
    }
}
