/*
 * Holds an optional browser string that kotlinx and Java serialization can both handle.
 */
package com.orange.care.core.model.link

import kotlinx.serialization.Serializable

@Serializable
data class LinkWeb(var browser : String?= null): java.io.Serializable
