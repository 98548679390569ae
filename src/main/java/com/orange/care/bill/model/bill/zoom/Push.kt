/*
 * One push entry whose fields are all nullable and default to null when missing.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Push(
    val zone: String? = null,
    val status: StatusPush? = null,
    @SerialName("imgUrl") val iconUrl: String? = null,
    val buttonStyle: BillCPButtonStyle? = null,
    val linkV3: BillLink? = null,
    val tracking: TrackingAdvise? = null
) : java.io.Serializable
