/*
 * Five statuses for contact information, from EMPTY to CERTIFIED, usable with Java serialization.
 */
package com.orange.care.rdv.model.account

import java.io.Serializable

enum class ContactInformationsStatus : Serializable {
    EMPTY,
    NOT_VERIFIED,
    NOT_VALID,
    VALID,
    CERTIFIED
}
