/*
 * Kotlinx-serializable response status that adds no members of its own to Error.
 */
package com.orange.care.account.model

import com.orange.care.core.model.erable.Error
import kotlinx.serialization.Serializable

@Serializable
class ResponseStatus : Error()
