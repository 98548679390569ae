/*
 * When invoked, records an analytics event for leaving eco mode and then shows a confirmation
 * dialog whose two buttons both go to one StandbyExitDialogListener. That listener is built from
 * the same homelanVM, loadingState and equipment info map, and it handles the confirmation; this
 * class only tracks the tap and asks the question.
 */
package app.equipment3

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.model.vm.HomelanVM
import app.restart.EquipmentViewModel
import analytics4.AnalyticsTracker
import app.equipment.EquipmentDetails
import app.config4.CoreApplication

class ExitEcoModeAction(
    private val equipment: Equipment,
    private val source: String,
    private val context: Context,
    private val homelanVM: HomelanVM?,
    private val loadingState: EquipmentViewModel?
) : () -> Unit {
    override fun invoke() {
        AnalyticsTracker.track(
            416,
            "care_internet",
            "Sortir du mode éco",
            "equipement_internet_logue",
            "Sortir du mode éco",
            source,
            null,
            EquipmentDetails.toInfoMap(equipment)
        )
        val popin = StandbyExitDialogListener(
            homelanVM,
            loadingState,
            context,
            EquipmentDetails.toInfoMap(equipment)
        )
        // setCancelable(false) blocks Back, and setCanceledOnTouchOutside is applied to the dialog
        // returned by show(), so the user leaves only through Valider or Annuler.
        AlertDialog.Builder(context, CoreApplication.ThemeHelper.getDialogThemeRes())
            .setCancelable(false)
            .setPositiveButton("Valider", popin)
            .setNegativeButton("Annuler", popin)
            .apply {
                setTitle("Sortir du mode éco")
                setMessage("Tous les services de la Elbedex seront réactivés")
            }
            .show()
            .apply {
                setCanceledOnTouchOutside(false)
            }
    }
}
