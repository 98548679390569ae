package com.orange.care.o2.model.o2.cancellation

import kotlinx.serialization.Serializable

/**
 * Open for subclassing; absent keys decode as null, and it is also Java-serializable.
 */
@Serializable
open class O2Page(
    val label: String? = null,
    val description : String? = null,
    val additionalMessage : String? = null,
    val previousPage : String? = null
) : java.io.Serializable {
}
