/*
 * Carries only the name of a cancelled option, serializable by both kotlinx.serialization and
 * Java.
 */
package com.orange.care.o2.model.o2

import java.io.Serializable

@kotlinx.serialization.Serializable
data class CancelledOption(
        var name: String? = null) : Serializable
