/*
 * Serializable record of one user activity; every field is nullable with a null default, so absent
 * keys decode without error.
 */
package com.orange.care.conso.model.useractivity

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import java.util.Date

@Serializable
data class UserActivity(
    val typeCRA: TypeCRA? = null,
    val date: @Contextual Date? = null,
    val calledNumber: String? = null,
    val message: String? = null,
    val consumption: String? = null,
    val price: String? = null
)
