/*
 * Nullable commitment flag with an optional end-date string, serializable by kotlinx.serialization
 * and java.io.
 */
package com.orange.care.o2.model.o2.cancellation

import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class O2Commitment(
    var isCommitted : Boolean?,
    var endDate: String? = null
) : JavaSerializable
