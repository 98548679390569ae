/*
 * Click listener that opens an app link built from the sec_scheme resource, with a Play Store URL
 * for the same id, and logs it as the protected-home v1 action.
 */
package app.dashboard2

import android.content.Context
import android.view.View
import com.orange.care.app.data.common.link.App
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.dashboard.model.Dashboard
import com.orange.mysosh.R

class ProtectedHomeV1Click(val context: Context, val dashboard: Dashboard?) : (View) -> Unit {

    override fun invoke(it: View) {
        val link = Link()
        // Scheme and store id come from one resource, so changing it moves both.
        link.app = App().apply {
            urlScheme = context.getString(R.string.sec_scheme)
            urlStore = "https://play.google.com/store/apps/details?id=" + context.getString(R.string.sec_scheme)
        }
        val linkOpener = LinkOpener(link)
        // contractId is null when no dashboard was given.
        linkOpener.open(context = context,
            category = "care_monocontrat_non_consultable",
            action = "maison_protegee_v1",
            label = "mp",
            detail = "accueil_dashboard",
            contractId = dashboard?.cid)
    }
}
