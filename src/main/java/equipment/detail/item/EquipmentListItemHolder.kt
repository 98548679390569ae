/*
 * Binds a NotificationItem into a row whose whole view is the Ob1ListItem, setting status,
 * separator, chevron, title, complement, description and icon in turn. Rows without a complement
 * are bound to ItemClickHandler, and rows with one are made non-clickable. As in the awb variant,
 * a last check for the ID_MLB_DEVICES action may switch the row to WARNING with a restricted text.
 * That check uses the services status cached by HomeLanEquipmentCache for the contract's external
 * id.
 */
package equipment.detail.item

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

class EquipmentListItemHolder(adapter: EquipmentDisplayRecyclerAdapter, v: View): EquipmentViewHolder(adapter, v) {

    val listItem: Ob1ListItem = itemView as Ob1ListItem

    override fun bind(position: Int) {
        val items = adapter.items
        val fragment = adapter.fragment
        val item = items[position] as NotificationItem
        val itemId: String = item.id!!
        var messageStatus = Ob1ListItemStatus.NO_STATUS

        // The status is reset first so that a WARNING from a previous item bound to this row does
        // not carry over.
        listItem.setStatus(messageStatus)
        listItem.showSeparator(!item.lastItem)
        listItem.showChevron(item.chevron)
        listItem.tvTitle.text = item.title
        if (TextUtils.isEmpty(item.complement)) {
            listItem.tvComplement.visibility = View.GONE
            listItem.bind(ItemClickHandler(item, this))
        }
        else {
            listItem.setComplement(item.complement)
            // pas d'action pour cette item
            listItem.isClickable = false
        }

        // mise à jour ou masquage de la description
        if (TextUtils.isEmpty(item.desc)) {
            listItem.tvDescription.visibility = View.GONE
        } else {
            listItem.tvDescription.visibility = View.VISIBLE
            listItem.tvDescription.text = item.desc
        }

        // On affiche l'icône si disponible
        val iconId = item.notifyType?.iconRes ?: 0
        if (iconId != 0) {
            listItem.ivDrawableLeft.setImageResource(AppUtils.getThemeResourceId(fragment.requireContext(), iconId))
            // Untinted icons get a transparent color filter rather than no call at all. This
            // replaces any default tint left from an earlier bind and lets the drawable keep its
            // own colors.
            if (item.isUntintedIcon) {
                listItem.ivDrawableLeft.setColorFilter(fragment.requireContext().resources.getColor(R.color.transparent));
            }
            else {
                listItem.ivDrawableLeft.setColorFilter(AppUtils.getThemeColor(fragment.requireContext(), R.attr.default_icon_color))
            }
            listItem.ivDrawableLeft.visibility = View.VISIBLE
        }
        else {
            listItem.ivDrawableLeft.visibility = View.GONE
        }
        // --- Affichage d'un message supplémentaire sur les items du type 'ID_MLB_DEVICES' ---
        if (item.id == ActionIds.ID_MLB_DEVICES.id) {
            val mlbId = AppSession.getContractsViewModel().findMlbExternalId(adapter.contractId)
            val homeLan = HomeLanEquipmentCache.getManager(mlbId ?: "")
            val status = homeLan.servicesStatusCache
            // Without a cached status, or with any wifi value other than RESTRICTED, the row keeps
            // what was bound above.
            if (status != null) {
                if (status.wifi == ServicesStatus.ServiceStatusEnum.RESTRICTED) {
                    listItem.setStatus(Ob1ListItemStatus.WARNING)
                    listItem.tvDescription.text =
                        fragment.requireContext().resources.getString(R.string.equipment_your_equipments_detail_restricted)
                }
            }
        }

    }

}
