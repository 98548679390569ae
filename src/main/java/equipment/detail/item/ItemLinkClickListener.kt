/*
 * Opens a push image item's link when tapped, using the holder's adapter for the fragment context
 * and contract id, and does nothing when the link is null.
 */
package equipment.detail.item

import android.view.View
import app.list.PushImageItem
import com.orange.care.core.ui.link.LinkOpener

class ItemLinkClickListener(
        private val item: PushImageItem,
        private val holder: PushImageViewHolder
) : (View) -> Unit {

    override fun invoke(v: View) {
        with(holder) {
            with(adapter) {
                item.link?.let {
                    LinkOpener(it).open(fragment.requireContext(), item.contentType, item.itemId, item.itemName, item.itemCategory, contractId = contractId)
                }
            }
        }
    }
}
