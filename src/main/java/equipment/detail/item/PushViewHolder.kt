/*
 * Binds a push item into a title, description, action button and divider, and attaches a
 * PushActionClickListener to the button; when tapped, that listener reads this holder's button
 * text and adapter.
 */
package equipment.detail.item

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.PushItem
import app.util5.ClickBinder
import com.orange.mysosh.R

class PushViewHolder(adapter: EquipmentDisplayRecyclerAdapter, view: View) : EquipmentViewHolder(adapter, view) {
    val title: TextView = view.findViewById(R.id.equipment_detail_item_push_tv_title)
    val description: TextView = view.findViewById(R.id.equipment_detail_item_push_tv_description)
    val actionButton: Button = view.findViewById(R.id.equipment_detail_item_push_bt_action)
    val divider: View = view.findViewById(R.id.equipment_detail_item_push_divider)

    override fun bind(position: Int) {
        with(adapter) {
            val item = items[position] as PushItem
            val itemTitle = item.title
            // A null title leaves the view's existing text unchanged.
            itemTitle?.let { title.text = itemTitle }

            val itemDescription = item.description?.getOrNull(0)
            description.text = itemDescription

            val lblResId = item.pushId
            // pushId is treated as a string resource id, converted to Int and looked up; a null
            // pushId gives null button text.
            val lbl = lblResId?.let { fragment.requireContext().getString(lblResId.toInt()) }
            actionButton.text = lbl

            // The divider is shown only for enabled items.
            val dividerVisibility = if (item.isEnabled) View.VISIBLE else View.GONE
            divider.visibility = dividerVisibility

            ClickBinder.bindClick(actionButton, PushActionClickListener(item, this@PushViewHolder))
        }
    }
}
