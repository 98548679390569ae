/*
 * Holds the last bill summary decoded from JSON for the dashboard, also Java-serializable.
 */
package com.orange.care.dashboard.model

import com.orange.care.core.model.link.Link
import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * A missing amount or isUnpaid key gives 0 or false, but an explicit JSON null still yields null.
 */
@kotlinx.serialization.Serializable
data class DashboardLastBill(
    @SerialName("date")
    val date: String? = null,
    @SerialName("amount")
    val amount: Int? = 0,
    @SerialName("isUnpaid")
    val isUnpaid: Boolean? = false,
    @SerialName("link")
    val link: Link? = null
) : Serializable
