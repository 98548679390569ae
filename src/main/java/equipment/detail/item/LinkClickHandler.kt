/*
 * Opens a message item's link when its action button is tapped; an item without a link does
 * nothing.
 */
package equipment.detail.item

import android.view.View
import app.list.MessageViewItem
import com.orange.care.core.ui.link.LinkOpener

class LinkClickHandler(val item: MessageViewItem,
                        val holder: EquipmentMessageViewHolder): Function1<View, Unit>{
    override fun invoke(view: View) {
        val adapter = holder.adapter
        // ouverture du lien correspondant à l'action
        item.link?.let {
            // The button's current text, as set by EquipmentMessageViewHolder, is passed in the
            // slot where AwbListItemClickHandler passes the item id.
            LinkOpener(it)
                    .open(adapter.fragment.requireContext(),
                            item.contentType,
                            holder.actionButton.text.toString(),
                            item.itemCategory,
                            item.itemName,
                            contractId = adapter.contractId)
        }
    }
}
