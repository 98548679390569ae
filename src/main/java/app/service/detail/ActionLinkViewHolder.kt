/*
 * Binds an AdditionalLink row as a list item: the link text becomes the title, a theme assistance
 * icon tinted with the default icon color sits on the left, and a click hands the link and this
 * holder to AdditionalLinkClickListener.
 */
package app.service.detail

import android.view.View
import com.orange.care.o2.model.o2.AdditionalLink
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import app.util5.AppUtils
import ui.service.ServiceDetailAdapter

internal class ActionLinkViewHolder(adapter: ServiceDetailAdapter?, v: View) : ServiceItemViewHolder(adapter!!, v) {

    val listItem: Ob1ListItem = v.findViewById(R.id.o2_service_item_action_cli_mainContainer)

    override fun bind(position: Int) {
        // The cast throws if the adapter places any other item type at this position.
        val link = adapter.items[position] as AdditionalLink
        listItem.tvTitle.text = link.text
        val context = adapter.context
        listItem.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(context, R.attr.icon_assistance))
        listItem.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(context, R.attr.default_icon_color))
        listItem.setOnClickListener(AdditionalLinkClickListener(link, this))
    }
}
