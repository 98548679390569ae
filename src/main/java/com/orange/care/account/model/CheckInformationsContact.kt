package com.orange.care.account.model

import kotlinx.serialization.Serializable

/**
 * The contact-check recommendation (edito/contactReco): whether the user is asked to check the
 * contact details, and the codes its display and confirmation are tracked with.
 */
@Serializable
data class CheckInformationsContact(
    val enabled: Boolean? = null,
    val code: String? = null,
    val secondaryCode: String? = null,
    val advTracker: String? = null,
) : java.io.Serializable
