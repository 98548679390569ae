/*
 * Binds a CenteredRelationalPushItem into an Ob1RelationalPush view. It first removes the layout
 * constraints on the icon and chevron, then sets the status, the title, the first description
 * entry and a themed icon. The root view itself is the Ob1RelationalPush, so construction throws
 * if the inflated view is another type. Clicks on the push's first child open the item's link. A
 * one-time view analytics event is sent on the first bind that finds its flag set.
 */
package equipment.detail.item

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import analytics4.AnalyticsTracker
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.CenteredRelationalPushItem
import app.util5.AppUtils
import app.util5.ClickBinder
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1RelationalPush

class RelationalPushCenteredViewHolder(
    equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View
) : EquipmentViewHolder(equipmentDisplayRecyclerAdapter, v) {

    val relationalPush: Ob1RelationalPush = v as Ob1RelationalPush

    override fun bind(position: Int) {
        val icon = relationalPush.findViewById<ImageView>(R.id.ob1_relational_push_iv_icon)
        val rootContainer =
            relationalPush.findViewById<ConstraintLayout>(R.id.ob1_relational_push_ll_main)
        // Cloning copies the root layout's current constraints. Clearing then drops every
        // constraint on the icon and the chevron, and applyTo writes the result back. This runs on
        // every bind, so it repeats on recycled views.
        val constraintSet = ConstraintSet().apply {
            clone(rootContainer)
            clear(R.id.ob1_relational_push_iv_icon)
            clear(R.id.ob1_list_item_iv_chevron)
        }
        constraintSet.applyTo(rootContainer)

        val fragment = adapter.fragment
        val item = adapter.items[position] as CenteredRelationalPushItem
        relationalPush.setStatus(item.pushStatus)
        relationalPush.setTitleAndLabels(item.title, item.description?.getOrNull(0), null, null)
        // A missing notifyType gives 0, which hides the icon instead of setting an invalid
        // resource.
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
        // If the push has no children, no click handler is attached.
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
        // The flag is cleared once sent, so a later bind does not resend the view event.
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
