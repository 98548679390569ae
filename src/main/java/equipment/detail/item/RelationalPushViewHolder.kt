/*
 * Binds a RelationalPushItem into an Ob1RelationalPush view with a title, the first description
 * entry and an optional themed icon chosen from the item's notifyType. The holder's root view must
 * be an Ob1RelationalPush, because the cast throws otherwise. A click on the push's first child
 * opens the item's link through LinkOpener, passing the item's tracking fields and the adapter's
 * contract id. A view analytics event is sent once per item.
 */
package equipment.detail.item

import android.view.View
import android.widget.ImageView
import analytics4.AnalyticsTracker
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.RelationalPushItem
import app.util5.AppUtils
import app.util5.ClickBinder
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1RelationalPush

class RelationalPushViewHolder(
    equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View
) : EquipmentViewHolder(equipmentDisplayRecyclerAdapter, v) {

    val relationalPush: Ob1RelationalPush = v as Ob1RelationalPush

    override fun bind(position: Int) {
        val icon = relationalPush.findViewById<ImageView>(R.id.ob1_relational_push_iv_icon)
        val fragment = adapter.fragment
        val item = adapter.items[position] as RelationalPushItem
        relationalPush.setTitleAndLabels(item.title, item.description?.getOrNull(0), null, null)
        // A null notifyType maps to 0, which hides the icon. Otherwise the resource is resolved
        // against the theme and tinted with default_icon_color.
        val iconResId: Int = item.notifyType?.iconResId ?: 0
        if (iconResId != 0) {
            icon.setImageResource(AppUtils.getThemeResourceId(fragment.requireContext(), iconResId))
            icon.setColorFilter(
                AppUtils.getThemeColor(fragment.requireContext(), com.orange.mysosh.R.attr.default_icon_color)
            )
            icon.visibility = View.VISIBLE
        } else {
            icon.visibility = View.GONE
        }
        // Clicks are bound on the first child rather than on the push itself, and with no child no
        // click is bound.
        val childAt = relationalPush.getChildAt(0)
        if (childAt != null) {
            ClickBinder.bind(childAt) {
                item.link?.let {
                    LinkOpener(it).open(
                        fragment.requireContext(),
                        item.contentType,
                        item.itemId,
                        item.itemCategory,
                        item.itemName,
                        contractId = adapter.contractId
                    )
                }
            }
        }
        // The flag is cleared once the view event is sent, so rebinds while scrolling do not
        // send it again.
        if (item.isViewEventToBeSent) {
            item.isViewEventToBeSent = false
            AnalyticsTracker.trackEvent(
                496,
                item.viewEventContentType,
                item.viewEventItemId,
                item.viewEventItemName,
                item.viewEventItemCategory,
                null,
                null,
                null
            )
        }
    }
}
