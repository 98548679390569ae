/*
 * Holds large, medium and small size strings, each mutable and null by default.
 */
package com.orange.care.o2.model.o2

import kotlinx.serialization.Serializable

@Serializable
data class UrlPicto(
    var largeSize: String? = null,
    var mediumSize: String? = null,
    var smallSize: String? = null
) : java.io.Serializable
