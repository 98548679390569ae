/*
 * Nullable, mutable code-and-name pair that works with both kotlinx.serialization and Java
 * serialization.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class UsageType(
    var code: String? = null,
    var name: String? = null
) : java.io.Serializable
