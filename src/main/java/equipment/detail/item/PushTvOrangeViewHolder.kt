/*
 * Binds a PushTvOrangeItem into a card with a title, description, divider and an action button
 * that opens the item's link. The divider is hidden for disabled items. At click time the button's
 * current text is read and passed twice to LinkOpener, together with the fixed content type "app".
 */
package equipment.detail.item

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.PushTvOrangeItem
import app.util5.ClickBinder
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R

class PushTvOrangeViewHolder(
    equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View
) : EquipmentViewHolder(equipmentDisplayRecyclerAdapter, v) {
    val title: TextView = v.findViewById(R.id.equipment_detail_item_push_tv_title)
    val description: TextView = v.findViewById(R.id.equipment_detail_item_push_tv_description)
    val actionButton: Button = v.findViewById(R.id.equipment_detail_item_push_bt_action)
    val divider: View = v.findViewById(R.id.equipment_detail_item_push_divider)

    override fun bind(position: Int) {
        val item = adapter.items[position] as PushTvOrangeItem
        item.title?.let { title.text = it }
        description.text = item.desc
        divider.visibility = if (!item.isEnabled) View.GONE else View.VISIBLE
        // A click does nothing when the item has no link.
        ClickBinder.bind(actionButton) {
            item.link?.let {
                LinkOpener(it).open(
                    adapter.fragment.requireContext(),
                    "app",
                    actionButton.text.toString(),
                    actionButton.text.toString(),
                    item.itemName,
                    contractId = adapter.contractId
                )
            }
        }
    }
}
