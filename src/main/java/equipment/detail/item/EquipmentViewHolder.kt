package equipment.detail.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.equipment.detail.EquipmentDisplayRecyclerAdapter

/**
 * Simple class representing an item on the page ViewHolder
 */
abstract class EquipmentViewHolder(val adapter: EquipmentDisplayRecyclerAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Fills the views from adapter.items at position; each subclass casts that entry to its own
     * item type.
     */
    abstract fun bind(position: Int)
}
