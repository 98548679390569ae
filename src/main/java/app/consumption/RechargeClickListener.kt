/*
 * Handles a click on a recharge button. It logs an analytics event, then, if the ButtonElement has
 * a link, opens it through LinkOpener, first giving an empty webview title a reload fallback.
 */
package app.consumption

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentActivity

import analytics4.AnalyticsTracker
import com.orange.care.conso.model.ButtonElement
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import app.config4.UrlResolver

class RechargeClickListener(context: FragmentActivity, val buttonElement: ButtonElement, val source: String?) : View.OnClickListener {
    val context: Context = context

    override fun onClick(v: View?) {
        // The event name and tag both depend on UrlResolver.useSoshTheme, and the event is logged
        // even when there is no link.
        AnalyticsTracker.trackEvent(368,if(UrlResolver.useSoshTheme) "myh_and_cra_suivi_conso_detail_recharge" else "oem_and_cra_suivi_conso_detail_recharge","transverse","cra_suivi_conso_detail_recharge","suivi_conso",null,if(UrlResolver.useSoshTheme) "vsGpuE1r" else "NdnYby7L",null,)
        var link = buttonElement.link
        if (link != null) {
            if (link.webview != null && TextUtils.isEmpty(link.webview!!.title)) {
                link.setTitle(context.resources.getString(R.string.reload))
            }
            // Unlike ButtonClickListener, this passes tracking labels to LinkOpener.
            LinkOpener(link).open(context, "details conso", "recharger", "suivi_conso", null, navFrom = source)
        }
    }
}
