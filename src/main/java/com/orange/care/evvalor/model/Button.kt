package com.orange.care.evvalor.model

import kotlinx.serialization.Serializable

/**
 * The "button" block of a bill format: the paper-bill offer shown when leaving the electronic bill
 * (read by UnsubscribeHomeFragment and BillParametersBinder).
 */
@Serializable
data class Button(val paperBill: PaperBill? = null) : java.io.Serializable
