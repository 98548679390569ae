/*
 * Serializable pair of an optional unit and integer amount; both default to null, so either may be
 * absent when decoded.
 */
package com.orange.care.conso.model.useractivity

import kotlinx.serialization.Serializable

@Serializable
data class UserActivitiesUnit(
    val unit: UnitEnum? = null,
    val value: Int? = null,
) {
    enum class UnitEnum {
        S,
        KO,
        NB,
        EUR,
        DOLLAR,
    }
}
