/*
 * Binds a section header by setting the item's title as the subtitle bar's label. A null title
 * leaves the previous label in place.
 */
package equipment.detail.item

import android.view.View
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.SectionItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView

class SectionViewHolder(adapter: EquipmentDisplayRecyclerAdapter, view: View) : EquipmentViewHolder(adapter, view) {

    /**
     * Must be assigned before bind runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subtitleBar: Ob1SubtitleBarBigTextView

    override fun bind(position: Int) {
        val item = adapter.items[position] as SectionItem
        item.title?.apply { subtitleBar.setLabel(this) }
    }
}
