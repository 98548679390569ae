/*
 * Holds optional bill fields; each defaults to null, so kotlinx decoding tolerates missing
 * properties.
 */
package com.orange.care.consumptionreport.model

import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so Java serialization works too.
 */
@Serializable
data class ElectronicBill(
    var displayButtonText : String? = null,
    var billDate : String? = null,
    var mainPdfDirectory : String? = null,
    var credentialKeyForPdf : String? = null,
    var collection : String? = null,
): java.io.Serializable
