/*
 * Wraps one mutable, nullable label; an instance built with no arguments holds null.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class CancellationInfoMessage (
    //Messages info json
    var label: String? = null
): java.io.Serializable
