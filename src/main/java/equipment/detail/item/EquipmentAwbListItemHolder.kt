/*
 * Binds a NotificationItem into the Ob1ListItem found inside the row view and decides whether the
 * row reacts to taps. Title, complement, first description entry and theme icon are applied in
 * turn. A final check for the ID_MLB_DEVICES action can then override the status and description,
 * using the services status cached by the HomeLanEquipmentCache manager for the contract's
 * external id.
 */
package equipment.detail.item

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import app.equipment.HomeLanEquipmentCache
import app.equipment.detail.EquipmentDisplayRecyclerAdapter
import app.list.NotificationItem
import session.AppSession
import session.getContractsViewModel
import app.util5.AppUtils
import app.util5.bind
import com.orange.care.mlb.model.ServicesStatus
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import equipment.tag.ActionIds

/**
 * Like EquipmentListItemHolder, but the list item is a child view. The title is bold, the
 * description comes from the first description entry, the icon is always theme-tinted, and clicks
 * go to AwbListItemClickHandler.
 */
class EquipmentAwbListItemHolder(adapter: EquipmentDisplayRecyclerAdapter, v: View):EquipmentViewHolder(adapter,v) {
    val listItem: Ob1ListItem = itemView.findViewById(R.id.equipment_detail_item_awb_li) as Ob1ListItem

    override fun bind(position: Int) {
        val items = adapter.items
        val fragment = adapter.fragment
        val item = items[position] as NotificationItem
        // item.id must be non-null; the !! throws before any view is touched.
        val itemId: String = item.id!!
        var messageStatus = Ob1ListItemStatus.NO_STATUS

        // The status is reset to NO_STATUS on every bind so that a WARNING set for an earlier item
        // does not stay on the reused row.
        listItem.setStatus(messageStatus)
        listItem.showSeparator(!item.lastItem)
        listItem.showChevron(item.chevron)
        listItem.tvTitle.text = item.title
        listItem.tvTitle.setTypeface(null,Typeface.BOLD)
        // Only rows without a complement get AwbListItemClickHandler. A row showing a complement
        // is made non-clickable instead.
        if (TextUtils.isEmpty(item.complement)) {
            listItem.tvComplement.visibility = View.GONE
            // click sur toute la ligne
            listItem.bind(AwbListItemClickHandler(item, this))
        }
        else {
            listItem.setComplement(item.complement)
            // pas d'action pour cette item
            listItem.isClickable = false
        }

        // mise à jour ou masquage de la description
        if (TextUtils.isEmpty(item.description?.getOrNull(0))) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.setText(item.description?.getOrNull(0))
        }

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

        if (item.id == ActionIds.ID_MLB_DEVICES.id) {
            val mlbId = AppSession.getContractsViewModel().findMlbExternalId(adapter.contractId)
            val homeLan = HomeLanEquipmentCache.getManager(mlbId ?: "")
            val status = homeLan.servicesStatusCache
            if (status != null) {
                // Only a RESTRICTED wifi status changes the row; a missing cached status or any
                // other wifi value leaves the result bound above.
                if (status.wifi == ServicesStatus.ServiceStatusEnum.RESTRICTED) {
                    listItem.setStatus(Ob1ListItemStatus.WARNING)
                    listItem.tvDescription.text =
                        fragment.requireContext().resources.getString(R.string.equipment_your_equipments_detail_restricted)
                }
            }
        }

    }

}
