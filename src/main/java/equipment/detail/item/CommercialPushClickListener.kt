/*
 * Handles a tap on a commercial push's action button. When the item has a link, it opens the link
 * with the fragment's context, the item's tracking fields, the button caption and the contract id.
 * With no link the tap does nothing.
 */
package equipment.detail.item

import android.view.View
import app.list.CommercialPushItem
import com.orange.care.core.ui.link.LinkOpener

class CommercialPushClickListener(
    private val item: CommercialPushItem,
    private val viewHolder: CommercialPushViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        val adapter = viewHolder.adapter

        item.link?.let {
            // The caption is read from the holder's button when the tap happens.
            LinkOpener(it).open(
                adapter.fragment.requireContext(),
                item.contentType,
                viewHolder.actionButton.text.toString(),
                item.itemCategory,
                item.itemName,
                contractId = adapter.contractId
            )
        }
    }
}
