/*
 * Carries optional texts, a list of label strings and an optional AutoPayment, and can be
 * serialized both through kotlinx.serialization and Java object streams.
 */
package com.orange.care.evvalor.model

import com.orange.care.bill.model.AutoPayment

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any field missing from decoded input becomes null, or an empty
 * list for labelItems.
 */
@Serializable
data class ElectronicBill(val title: String? = null,
                          val buttonLabel: String? = null,
                          val labelItems: List<String> = arrayListOf(),
                          val autoPayment: AutoPayment? = null,
                          val subscriptionHeader: String? = null) : java.io.Serializable
