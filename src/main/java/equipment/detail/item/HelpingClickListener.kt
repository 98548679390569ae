/*
 * Opens a helping push's link when it is tapped, reporting the click first; the holder's adapter
 * supplies the fragment context and contract id.
 */
package equipment.detail.item

import android.view.View
import app.list.PushHelpingItem
import com.orange.care.core.ui.link.LinkOpener

class HelpingClickListener(
	private val item: PushHelpingItem,
	private val holder: HelpingPushViewHolder
) : (View) -> Unit {

	override fun invoke(v: View) {
		with(holder) {
			with(adapter) {
				// An item without a link does nothing and reports nothing.
				item.link?.let {
					item.reportAdvice("click", item, item.extra)
					LinkOpener(it).open(fragment.requireContext(), item.contentType, item.itemId, item.itemName, item.itemCategory, contractId = contractId)
				}
			}
		}
	}
}
