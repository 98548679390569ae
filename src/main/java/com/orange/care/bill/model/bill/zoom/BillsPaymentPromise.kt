/*
 * Bundles promise, rdv and payment-link data into one value; each field defaults to null when its
 * key is absent.
 */
package com.orange.care.bill.model.bill.zoom

import com.orange.care.core.model.link.Link
import kotlinx.serialization.Serializable

@Serializable
data class BillsPaymentPromise(val promise: BillsPromise? = null, val rdv: BillsPromiseRdv? = null,
                               val linkPayment: Link? = null) : java.io.Serializable
