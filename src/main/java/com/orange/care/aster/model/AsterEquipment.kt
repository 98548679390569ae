/*
 * Equipment entry decoded by kotlinx serialization and storable through Java serialization; every
 * field has a default, so absent keys still decode.
 */
package com.orange.care.aster.model

import com.orange.care.summary.model.Device
import kotlinx.serialization.Serializable

@Serializable
data class AsterEquipment(
    val id: String? = null,
    val label: String? = null,
    val updateInfo: String? = null,
    val modificationEnabled: Boolean = false,
    val unavailableInfo: Boolean = false,
    val usages: List<AsterUsage>? = null,
    val additionalInfo: AsterAdditionalInfo? = null,
    val unavailableMessage: UnavailableMessage? = null
) : java.io.Serializable {


    fun getTypeDevice(): Device.TypeEnum? {
        // valueOf throws IllegalArgumentException unless id exactly matches a constant name; only
        // a null id yields null.
        return if (id != null) Device.TypeEnum.valueOf(id) else null
    }
}
