/*
 * Serializable nullable message and sub-message pair, read by Error when messages is null.
 */
package com.orange.care.core.model.erable

@kotlinx.serialization.Serializable
open class CustomerMessage(
    var message: String? = null,
    var subMessage: String? = null
) : java.io.Serializable
