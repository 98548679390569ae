/*
 * Shows a CapsuleItem in the equipment list by copying its title into the alert push title view.
 */
package equipment.detail.item

import android.view.View
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.CapsuleItem
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1AlertPush

class ActivatedCapsuleViewHolder(
    equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View
) : EquipmentViewHolder(equipmentDisplayRecyclerAdapter, v) {
    val title: Ob1AlertPush.Ob1AlertPushTitle = v.findViewById(R.id.ob1_alert_push_tv_title)

    override fun bind(position: Int) {
        // The cast throws if the adapter holds another item type at this position.
        val item = adapter.items[position] as CapsuleItem
        title.text = item.title
    }

}
