/*
 * Stores the given equipment on the owning repository, replacing what it held; null is stored as
 * well.
 */
package com.orange.care.equipment.manager

import com.orange.care.equipment.model.Equipment

internal class EquipmentSetterFunction(private val owner: DeviceRepository) {

    suspend operator fun invoke(equipment: Equipment?) {
        owner.equipment = equipment
    }
}
