/*
 * Pairs an optional TypeCRAId with an optional label, both defaulting to null.
 */
package com.orange.care.conso.model.useractivity

import kotlinx.serialization.Serializable

@Serializable
data class TypeCRA(

        val id: TypeCRAId? = null,
        val label: String? = null) : java.io.Serializable
