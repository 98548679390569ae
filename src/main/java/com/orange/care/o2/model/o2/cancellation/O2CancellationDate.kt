/*
 * Carries a cancellation date with a message, both null by default, serializable through
 * kotlinx.serialization and java.io.
 */
package com.orange.care.o2.model.o2.cancellation

import kotlinx.serialization.Serializable as Serializable2
import java.io.Serializable

@Serializable2
data class O2CancellationDate(
        var date: String? = null,
        var message: String? = null
) : Serializable
