/*
 * Handles a tap on a push item's action button. It reads the default equipment manager's reboot
 * state and cached services status. For a renew-IP action while the equipment is rebooting or in
 * one of three status classes, it shows a dialog instead of opening the link. Any other push, or a
 * renew-IP action in normal conditions, opens the item's link with the button text as both action
 * and label.
 */
package equipment.detail.item

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.config4.CoreApplication
import app.equipment.HomeLanEquipmentCache
import app.equipment.EquipmentDetails
import app.equipment3.TroubleshootDialogs
import app.list.PushItem
import equipment.tag.ActionIds
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.manager.ElbedexRebootState
import com.orange.care.mlb.model.ServicesStatus

class PushActionClickListener(private val item: PushItem, private val holder: PushViewHolder) : (View) -> Unit {

    override fun invoke(v: View) {
        with(holder) {
            with(adapter) {
                val isRebooting = HomeLanEquipmentCache.getDefaultManager().state.value != ElbedexRebootState.IDLE
                val statusClass = HomeLanEquipmentCache.getDefaultManager().servicesStatusCache?.statusClass
                // True for INTERNET_KO, REBOOT or ECODEEP; a null status cache gives a null
                // statusClass and so false.
                val isReachable = statusClass == ServicesStatus.StatusClass.INTERNET_KO ||
                        statusClass == ServicesStatus.StatusClass.REBOOT ||
                        statusClass == ServicesStatus.StatusClass.ECODEEP
                // An item with no link does nothing, even in the renew-IP case.
                item.link?.let {
                    when {
                        item.notifyType == ActionIds.ID_RENEW_IP && (isRebooting || isReachable) -> {
                            // The status check takes priority: when both flags hold, the
                            // troubleshoot dialog is shown rather than the reboot message.
                            if (isReachable) {
                                TroubleshootDialogs.showTroubleshootDialog(fragment.requireContext(), contractId,
                                        statusClass, EquipmentDetails.toInfoMap(equipment))
                            } else {
                                AlertDialog.Builder(fragment.requireContext(), CoreApplication.ThemeHelper.getDialogThemeRes())
                                        .setTitle("Votre Elbedex redémarre")
                                        .setMessage("Les fonctions pour piloter votre Elbedex seront disponibles dans quelques instants.")
                                        .setPositiveButton("Fermer", null).show()
                            }
                        }
                        else -> LinkOpener(it).open(fragment.requireContext(), category = item.contentType,
                                action = actionButton.text.toString(), label = actionButton.text.toString(),
                                detail = item.itemName,
                                contractId = contractId)
                    }
                }
            }
        }
    }
}
