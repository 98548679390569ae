package app.consumption

import com.orange.care.consumptionreport.model.Equipment

/**
 * A screen showing one equipment's consumption; the geographical filter dialog hands it the
 * equipment with the filter just chosen.
 */
interface EquipmentListener {
    fun onEquipmentUpdated(e: Equipment?)
}
