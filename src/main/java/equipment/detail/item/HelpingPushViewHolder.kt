/*
 * Binds a helping push item from the adapter's list into a relational push view, shows the chevron
 * only when the item has a link, reports the display and attaches a HelpingClickListener.
 */
package equipment.detail.item

import android.view.View
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.PushHelpingItem
import app.util5.ClickBinder
import com.orange.ob1.ui.Ob1RelationalPush

class HelpingPushViewHolder(
	adapter: EquipmentDisplayRecyclerAdapter,
	view: View
) : EquipmentViewHolder(adapter, view) {

	val pushView = view as Ob1RelationalPush

	override fun bind(position: Int) {
		with(adapter) {
			val item = items[position] as PushHelpingItem
			// Throws when the adapter has no equipment, before the push view is filled.
			equipment!!
			pushView.run {
				// Up to five description lines fill the labels, with missing ones passed as null,
				// and a null title becomes an empty string.
				setTitleAndLabels(
					item.title ?: "",
					item.description?.getOrNull(0),
					item.description?.getOrNull(1),
					item.description?.getOrNull(2),
					item.description?.getOrNull(3),
					item.description?.getOrNull(4)
				)
				setChevronVisibility(false)
				if (item.link != null) {
					setChevronVisibility(true)
				}
				item.reportAdvice("display", item, item.extra)
				ClickBinder.bindClick(this, HelpingClickListener(item, this@HelpingPushViewHolder))

			}
		}
	}
}
