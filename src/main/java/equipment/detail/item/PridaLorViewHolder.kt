/*
 * Binds a notification item by attaching a PridaLorClickListener to the row's share-wifi-key
 * button. Nothing else in the view changes per item.
 */
package equipment.detail.item

import android.view.View
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.NotificationItem
import app.util5.ClickBinder
import com.orange.mysosh.R

class PridaLorViewHolder(adapter: EquipmentDisplayRecyclerAdapter, v: View) :
    EquipmentViewHolder(adapter, v) {

    /**
     * Public so PridaLorClickListener can use its context to start the activity.
     */
    val view: View = v

    override fun bind(position: Int) {
        val item = adapter.items[position] as NotificationItem
        // The listener is rebound on each bind, so it holds the item that is now at this position.
        ClickBinder.bindClick(
            view.findViewById(R.id.equipent_detail_item_share_wifi_key_btn),
            PridaLorClickListener(this, item)
        )
    }
}
