/*
 * Binds a row backed by the LinkHolder at the given adapter position. A null link hides the row;
 * otherwise the row is shown with a bold title and a tinted left icon, and its tap goes to an
 * AddOptionClickListener built from the holder and this view holder.
 */
package app.o2.offers2

import android.graphics.Typeface
import android.view.View
import app.model.holders.LinkHolder
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1UIUtils
import o2.offer.OfferAdapter

class OptionActionsHolder(adapter: OfferAdapter?, view: View) : BaseOptionHolder(adapter!!, view) {

    @JvmField val actionsItem: Ob1ListItem =
        view.findViewById(R.id.o2_recycler_item_option_actions_cli_addOption)

    override fun bind(position: Int) {
        val context = adapter.context
        val holder = adapter.items[position] as LinkHolder

        val link = holder.link
        if (link == null) {
            actionsItem.visibility = View.GONE
            return
        }
        // Visibility is set back on every bind because a recycled row may still be GONE from an
        // earlier item with no link.
        actionsItem.visibility = View.VISIBLE

        actionsItem.ivDrawableLeft.imageTintList = null
        actionsItem.ivDrawableLeft.drawable
            .setTint(context.resources.getColor(R.color.transparent))

        actionsItem.tvTitle.setTypeface(actionsItem.tvTitle.typeface, Typeface.BOLD)
        actionsItem.ivDrawableLeft.setColorFilter(
            Ob1UIUtils.getRessourceColor(context, com.orange.ob1.R.attr.ob1_color_main1)
        )

        val clickListener = AddOptionClickListener(holder, this)
        actionsItem.setOnClickListener(clickListener)
    }
}
