/*
 * Holds an optional name and type, serializable by both kotlinx.serialization and Java
 * serialization.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class Classification(
    var name: String? = null,
    var type: String? = null
) : java.io.Serializable
