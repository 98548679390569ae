/*
 * Handles a tap on a model row by opening the model's link with analytics names, then calls the
 * holder's Callback2. A model whose link is null ignores the tap.
 */
package app.elbedex.install

import android.view.View
import app.config4.UrlResolver
import analytics4.AnalyticsTracker
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.mlb.model.ElbedexModel
import com.orange.mysosh.R

internal class ElbedexClickListener(val model: ElbedexModel, val holder: ElbedexAdapter.ElbedexViewHolder) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        model.link?.let { link ->
            val nomElbedex = if (UrlResolver.useSoshTheme) model.name else model.name + " " + model.connectionType
            // The webview title is set before opening so the opened page gets it; links without a
            // webview skip this.
            link.webview?.title = holder.itemView.context.getString(R.string.zenlania_title)
            LinkOpener(link).open(
                holder.itemView.context,
                "votre_elbedex",
                AnalyticsTracker.formatName(nomElbedex),
                AnalyticsTracker.formatName(nomElbedex),
                "modele_elbedex"
            )
            // When the listener is ElbedexInstallFragment, this finishes the host activity right
            // after the link is opened.
            holder.listener.notifyChanged()
        }
    }
}
