/*
 * Holds a list of Push entries, serializable by both kotlinx and Java.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.Serializable

@Serializable
data class CommercialPush(val pushes: List<Push>) : java.io.Serializable
