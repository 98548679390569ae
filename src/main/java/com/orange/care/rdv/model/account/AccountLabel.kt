/*
 * Holds two optional page texts, serializable by kotlinx.serialization and by Java serialization.
 */
package com.orange.care.rdv.model.account

import kotlinx.serialization.Serializable

@Serializable
data class AccountLabel(
    var firstPage: String? = null,
    var secondPage: String? = null
) : java.io.Serializable
