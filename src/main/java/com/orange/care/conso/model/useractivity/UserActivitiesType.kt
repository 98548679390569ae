/*
 * A code and label pair, serializable by kotlinx.serialization and java.io.
 */
package com.orange.care.conso.model.useractivity

import java.io.Serializable

@kotlinx.serialization.Serializable
data class UserActivitiesType(val code: String? = null, val label: String? = null) : Serializable
