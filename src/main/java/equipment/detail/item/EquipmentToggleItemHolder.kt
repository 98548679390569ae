/*
 * Binds a ToggleItem into an Ob1ListItem, showing the title, the first description entry, the
 * item's status as secondary text and an optional theme-tinted icon. A tap anywhere on the row
 * always goes to ClickActionHandler.
 */
package equipment.detail.item

import android.text.TextUtils
import android.view.View
import app.bill.history.ClickActionHandler
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.ToggleItem
import app.util5.AppUtils
import app.util5.bind
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem

class EquipmentToggleItemHolder(adapter: EquipmentDisplayRecyclerAdapter,
                                v: View): EquipmentViewHolder(adapter, v) {

    val listItem: Ob1ListItem = itemView as Ob1ListItem

    override fun bind(position: Int) {
        val items = adapter.items
        val fragment = adapter.fragment
        val item = items[position] as ToggleItem
        // item.id must be non-null, as the !! throws otherwise.
        val itemId: String = item.id!!

        listItem.showSeparator(!item.lastItem)
        listItem.tvTitle.text = item.title

        // mise à jour ou masquage de la description
        if (TextUtils.isEmpty(item.description?.getOrNull(0))) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.setText(item.description?.getOrNull(0))
        }


        // The secondary line is always shown and holds status.toString(), so whatever that
        // conversion yields is displayed as is.
        listItem.tvDescriptionSecondary.visibility = View.VISIBLE
        listItem.tvDescriptionSecondary.text = item.status.toString()

        // No notifyType or an iconRes of 0 hides the icon; otherwise the icon is resolved through
        // the theme and tinted with default_icon_color.
        val iconId = item.notifyType?.iconRes ?: 0
        if (iconId != 0) {
            listItem.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(fragment.requireContext(), iconId))
            listItem.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(fragment.requireContext(), R.attr.default_icon_color))
            listItem.ivDrawableLeft.visibility = View.VISIBLE
        } else {
            listItem.ivDrawableLeft.visibility = View.GONE
        }

        // click sur toute la ligne
        listItem.bind(ClickActionHandler(1, item, this))
    }
}
