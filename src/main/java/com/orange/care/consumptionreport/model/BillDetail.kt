/*
 * Holds one bill's detail as a mutable record of nullable labels, rates, electronic-bill data and
 * carbon figures.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding tolerates absent keys; the class also implements
 * java.io.Serializable.
 */
@Serializable
data class BillDetail(
    var periodLabel: String? = null,
    var consumptionLabel: String? = null,
    var noConsumption: String? = null,
    var included: Rate? = null,
    var beyond: Rate? = null,
    var outOf: Rate? = null,
    var electronicBill: ElectronicBill? = null,
    var carbonUnitDetail: String? = null,
    var carbonVolumeDetail: Int? = null
) : java.io.Serializable
