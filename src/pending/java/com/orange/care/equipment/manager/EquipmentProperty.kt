/*
 * Gives get and set access to the repository's equipment field; both accept or return null.
 */
package com.orange.care.equipment.manager

import com.orange.care.equipment.model.Equipment

class EquipmentProperty(private val receiver: DeviceRepository) {
    fun get(): Equipment? = receiver.equipment
    fun set(value: Equipment?) {
        receiver.equipment = value
    }
}
