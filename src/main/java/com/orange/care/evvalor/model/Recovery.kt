/*
 * Holds an optional title and text; missing keys decode as null.
 */
package com.orange.care.evvalor.model

import kotlinx.serialization.Serializable

@Serializable
data class Recovery(
        val title:String? = null,
        val text:String? = null
): java.io.Serializable
