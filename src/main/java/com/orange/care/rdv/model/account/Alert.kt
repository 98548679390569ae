/*
 * Optional message and button text of an alert, which AccountEmail nests in its alert field.
 */
package com.orange.care.rdv.model.account

import kotlinx.serialization.Serializable

@Serializable
data class Alert(
    var message: String? = null,
    var buttonText: String? = null
) : java.io.Serializable
