/*
 * Holds a mutable title, action label and Link, all defaulting to null, serializable through
 * kotlinx.serialization and java.io.
 */
package com.orange.care.conso.model

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class PushAster(var title: String? = null, var actionLabel: String? = null, var link: Link? = null) : JavaSerializable
