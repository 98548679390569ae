/*
 * Handles taps on a recycle row. Clickable rows report a click advice and track the click;
 * RecycleViewHolder marks a row clickable when its item has a contract id. Other rows send
 * tracking event 432 only when they have no link. Any link is then opened through LinkOpener.
 */
package equipment.detail.item

import android.view.View
import analytics4.AnalyticsTracker
import app.list.RecycleItem
import com.orange.care.core.ui.link.LinkOpener

class ItemClickListener(
    private val isClickAction: Boolean,
    private val item: RecycleItem,
    private val imageUrl: String?,
    private val viewHolder: RecycleViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        val adapter = viewHolder.adapter
        if (isClickAction) {
            item.reportAdvice("click", item, imageUrl)
            item.trackClick()
        } else {
            // Tracking
            if (item.link == null) {
                AnalyticsTracker.trackEvent(
                    432,
                    item.contentType,
                    item.itemId,
                    item.itemName,
                    item.itemCategory,
                    item.recycleValue,
                    null,
                    null
                )
            }
        }

        val link = item.link
        if (link != null) {
            // A webview link with no title gets the item title. This writes into the item's own
            // link object, so later taps find the title already set.
            if (link.linkFromReference?.webview?.title == null) {
                link.linkFromReference?.webview?.title = item.title
            }
            // Clickable rows open the link with only the context and contract id. Other rows also
            // pass content type, id, name and category.
            if (isClickAction) {
                LinkOpener(link).open(
                    adapter.fragment.requireContext(),
                    contractId = adapter.contractId
                )
            } else {
                LinkOpener(link).open(
                    adapter.fragment.requireContext(),
                    item.contentType,
                    item.itemId,
                    item.itemName,
                    item.itemCategory,
                    contractId = adapter.contractId
                )
            }
        }
    }
}
