/*
 * Holds an optional installation status and can be serialized both through kotlinx.serialization
 * and java.io.Serializable.
 */
package com.orange.care.equipment.model

import kotlinx.serialization.Serializable as Serializable2
import java.io.Serializable

@Serializable2
data class Installation(
    val status: InstallationStatusEnum? = null
): Serializable {

    /**
     * Kotlinx encodes these by entry name.
     */
    enum class InstallationStatusEnum {
        ATTENTE_AVANT_BRANCHEMENT,
        ATTENTE_BRANCHEMENT_ELBEDEX,
        BRANCHEMENT_OK
    }
}
