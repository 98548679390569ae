/*
 * Models one consumption family decoded with kotlinx.serialization. JSON keys map to properties by
 * name, except "bundles" and "familyCarbonFootprint", which fill consumptionBundles and
 * carbonFootprint. Every property is nullable and defaults to null, so missing keys decode without
 * error. The class also implements java.io.Serializable.
 */
package com.orange.care.conso.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Family(
        var title: String? = null,
        var date: String? = null,
        var dateText: String? = null,
        var partialMessage: String? = null,
        @SerialName(value = "bundles") var consumptionBundles: ArrayList<ConsumptionBundle>? = null,
        var familyCode: String? = null,
        var familyType: String? = null,
        var pushAster: PushAster? = null,
        @SerialName(value = "familyCarbonFootprint") var carbonFootprint: CarbonFootprint?= null
) : java.io.Serializable {

    /**
     * These are known familyCode values, kept as compile-time constants. Nothing in this class
     * checks familyCode against them, so any other string still decodes.
     */
    companion object {
        const val FAMILY_CODE_CREDIT = "credit"
        const val FAMILY_CODE_CREDIT_2 = "credit_2"
        const val FAMILY_CODE_ERROR = "error"
        const val FAMILY_CODE_RECHARGEABLE_ACCOUNT = "compteRechargeable"
        const val FAMILY_CODE_PAID_COMS = "communicationsPayantes"
        const val FAMILY_CODE_MOBILE_INTERNET = "internetMobile"
        const val FAMILY_CODE_VOICE = "communicationsDansLeForfait"
        const val FAMILY_CODE_OUT_BUNDLE = "horsForfait"
    }

}
