/*
 * Click handler whose behaviour depends on kind. With 0, target is a bill-history holder and
 * payload a BillTitle, and a popup shows the title and label. With any other kind, target is a
 * ToggleItem and payload its equipment row holder, and the equipment fragment is asked to flip the
 * item's status. The casts throw if the arguments do not match the kind.
 */
package app.bill.history

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.orange.care.bill.model.bill.zoom.BillTitle
import com.orange.care.equipment.model.ActionStatus
import com.orange.mysosh.R
import app.config4.CoreApplication
import app.equipment.detail.EquipmentFragment
import equipment.detail.item.EquipmentToggleItemHolder
import app.list.ToggleItem

class ClickActionHandler(private val kind : Int, private val target : Any, private val payload : Any): (View)->Unit {
    override fun invoke(v: View) {

        when(kind){
            0->{
                val observerFragment = payload as BillTitle
                val billHistoItemViewHolder = target as BillHistoItemViewHolder
                val builder = AlertDialog.Builder(
                    billHistoItemViewHolder.activity,
                    CoreApplication.ThemeHelper.getDialogThemeRes()
                )
                val popup = builder.setCancelable(true)
                    .setTitle(observerFragment.title)
                    .setMessage(observerFragment.label)
                    .setPositiveButton(R.string.button_ok, null)
                    .create()
                // Back or the OK button closes the popup, but touching outside it does not.
                popup.setCanceledOnTouchOutside(false)
                popup.show()
            } else ->{
                val toggleItem = target as ToggleItem
                val listItemHolder = payload as EquipmentToggleItemHolder

                // enable becomes disable and disable becomes enable. Any other status maps to
                // unavailable, which sends nothing.
                val newStatus = if (toggleItem.status== ActionStatus.StatusEnum.enable) ActionStatus.StatusEnum.disable
                else if (toggleItem.status== ActionStatus.StatusEnum.disable) ActionStatus.StatusEnum.enable
                else ActionStatus.StatusEnum.unavailable

                if(newStatus!= ActionStatus.StatusEnum.unavailable) {

                    // Shows a pending text on the row before the request; itemId must be non-null
                    // here.
                    listItemHolder.listItem.tvDescriptionSecondary.text = "POST..."
                    (listItemHolder.adapter.fragment as EquipmentFragment).changeStatus(toggleItem.itemId!!, newStatus)
                }
            }
        }
    }
}
