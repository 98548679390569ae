/*
 * Holds one control, read from the namespaced JSON key given in SerialName; it stays null when
 * that key is absent.
 */
package com.orange.care.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangeCivilityControls (
    @SerialName("account:demandeChangementEtatCivilAvecHomologation")
    val withHomologation: ChangeCiviltyWithHomologation? = null
)
