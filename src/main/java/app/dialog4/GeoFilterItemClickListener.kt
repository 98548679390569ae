/*
 * Applies a tapped filter by setting it as the dialog's selected filter, sending the updated
 * Equipment to the target fragment, which must be an EquipmentListener, and dismissing.
 */
package app.dialog4

import android.view.View
import app.consumption.EquipmentListener
import com.orange.care.consumptionreport.model.GeographicalFilter

class GeoFilterItemClickListener(private val fragment: GeoFilterDialog, private val filter: GeographicalFilter) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.equipment!!.selectedFilter = filter
        (fragment.targetFragment as EquipmentListener?)!!.onEquipmentUpdated(fragment.equipment)
        fragment.dismiss()
    }

}
