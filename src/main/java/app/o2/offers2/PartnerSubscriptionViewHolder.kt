/*
 * Binds an O2PartnerSubscriptions item into an Ob1ListItem by setting the title and description.
 * It attaches an OptionLinkClickListener built from the item's link and label.
 */
package app.o2.offers2

import android.text.TextUtils
import android.view.View
import com.orange.care.o2.model.o2.O2PartnerSubscriptions
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import o2.offer.OfferAdapter

class PartnerSubscriptionViewHolder(adapter: OfferAdapter?, v: View)
    : BaseOptionHolder(adapter!!, v) {

    val listItem: Ob1ListItem = v.findViewById(R.id.o2_recycler_item_option_partner_subscriptions)

    override fun bind(position: Int) {
        val option = adapter.items[position] as O2PartnerSubscriptions
        // Destructuring goes by component order: the first component is skipped, then label,
        // description and link follow.
        val (_, label, description, link) = option
        // An empty label or description clears the field, so a recycled view shows no stale text.
        if (!TextUtils.isEmpty(label)) {
            listItem.setTitle(label)
        } else {
            listItem.setTitle("")
        }
        if (!TextUtils.isEmpty(description)) {
            listItem.setDescription(description)
        } else {
            listItem.setDescription("")
        }
        // The listener is replaced on every bind, so a recycled row opens the current item's link.
        listItem.setOnClickListener(OptionLinkClickListener(link, this, label))
    }
}
