/*
 * Mutable holder of date, text and channel strings, each null by default, usable with both kotlinx
 * and Java serialization.
 */
package com.orange.care.account.model

import kotlinx.serialization.Serializable

@Serializable
class Update(
        var date: String? = null,
        var text: String? = null,
        var channel: String? = null
) : java.io.Serializable
