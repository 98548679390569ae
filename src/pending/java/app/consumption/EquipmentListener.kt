package app.consumption

import com.orange.care.consumptionreport.model.Equipment

/** A usage screen that GeoFilterDialog, as its target fragment, tells of the equipment's newly chosen filter. */
interface EquipmentListener {
    fun onEquipmentChanged(e: Equipment?)
}
