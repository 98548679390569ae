/*
 * Defines a data model whose nine fields all have defaults (null, or false for the flag), so
 * decoding accepts missing fields; it extends AbstractError and also implements
 * java.io.Serializable.
 */
package com.orange.care.evvalor.model

import com.orange.care.core.model.erable.AbstractError
import java.io.Serializable
import kotlinx.serialization.SerialName

/**
 * Written fully qualified because java.io.Serializable is imported under the same simple name.
 */
@kotlinx.serialization.Serializable
data class EvvaLor(
    val billType: String? = null,
    @SerialName("displayEditButton")
    val isDisplayEditButton: Boolean = false,
    val notif: Notif? = null,
    val billDetail: BillDetail? = null,
    val format: Format? = null,
    val confirmation: Confirmation? = null,
    val electronicBill: ElectronicBill? = null,
    val subscriptFE: SubscriptFE? = null,
    val recovery: Recovery? = null
) : AbstractError(), Serializable
