/*
 * Models a civility-change response with the person, reasons, attachment requirements and other or
 * preset actions; it is also an AbstractError and java.io.Serializable.
 */
package com.orange.care.account.model

import com.ob1.core.file.AttachmentsRequirements
import com.orange.care.core.model.erable.AbstractError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangeCivilityResponse(
        val person: ChangeCivilityPerson?,
        val reasons: List<ChangeCivilityReason>? = ArrayList(),
        val attachmentsRequirements: AttachmentsRequirements? = null,
        val otherActions: List<ChangeCivilityOtherAction>? = null,
        val presetActions: List<ChangeCivilityPresetAction>? = null,
        @SerialName("@controls")
        val controls: ChangeCivilityControls? = null
) : AbstractError(), java.io.Serializable
