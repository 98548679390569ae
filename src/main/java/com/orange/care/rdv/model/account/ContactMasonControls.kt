/*
 * Reads the JSON key "identification:modifyContact" into a nullable MasonControl, which stays null
 * when that key is absent.
 */
package com.orange.care.rdv.model.account

import com.orange.care.core.model.MasonControl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class ContactMasonControls (

    @SerialName("identification:modifyContact")
    val modifyContact: MasonControl? = null
) : java.io.Serializable
