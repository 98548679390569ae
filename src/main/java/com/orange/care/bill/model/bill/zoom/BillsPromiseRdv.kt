/*
 * Carries only rdv eligibility, nullable so an absent key decodes as null.
 */
package com.orange.care.bill.model.bill.zoom

import kotlinx.serialization.Serializable

@Serializable
data class BillsPromiseRdv(val eligibility: Boolean? = null) : java.io.Serializable
