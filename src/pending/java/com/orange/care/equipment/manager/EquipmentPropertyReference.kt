/*
 * Exposes DeviceRepository.equipment as a mutable property reference bound to a receiver, reading
 * and writing the field through casts.
 */
package com.orange.care.equipment.manager

import com.orange.care.equipment.model.Equipment
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class EquipmentPropertyReference(
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : MutablePropertyReference0Impl(boundReceiver, owner, name, signature, flags) {
    public override fun get(): Any? {
        // The bound receiver must be a DeviceRepository, and a set value must be an Equipment or
        // null; otherwise the cast throws.
        return (receiver as DeviceRepository).equipment
    }

    public override fun set(value: Any?) {
        (receiver as DeviceRepository).equipment = (value as Equipment?)
    }
}
