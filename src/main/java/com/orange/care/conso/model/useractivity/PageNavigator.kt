/*
 * Holds an optional next page number, which defaults to null.
 */
package com.orange.care.conso.model.useractivity

import kotlinx.serialization.Serializable

@Serializable
data class PageNavigator(
        val nextPage: Int? = null
) : java.io.Serializable
