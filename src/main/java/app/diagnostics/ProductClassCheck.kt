/*
 * Fetches the capabilities of the equipment tied to contractId and records whether its product
 * class is exactly "Elbedex 3". It publishes a ProductState and reports the outcome with a product
 * label.
 */
package app.diagnostics

import analytics4.AnalyticsTracker
import com.orange.care.equipment.manager.ContractStatusLambda
import com.orange.care.mlb.model.CapabilitiesValue
import app.equipment.HomeLanEquipmentCache
import app.appointment.model.ApiResult2
import session.AppSession
import session.getContractsViewModel
import app.diagnostics.EvsaZaViewModel.ProductState

internal suspend fun EvsaZaViewModel.checkProductClass() {
    // Null when the contract has no external id or the cache has no manager for it, which then
    // falls through to ERROR.
    val manager = AppSession.getContractsViewModel().findMlbExternalId(contractId)?.let { HomeLanEquipmentCache.getManager(it) }
    val response = manager?.getGenericNetworkResponse(false) { ContractStatusLambda(manager)() }
    if (response is ApiResult2.Success<*>) {
        val value = response.data as CapabilitiesValue
        // Case-sensitive exact match, so any other spelling counts as NOT_LB_3.
        if (value.productClass == "Elbedex 3") {
            productState.setValue(ProductState.LB_3)
            reportProductClass(true, AnalyticsTracker.productLabel(value.productClass!!))
        } else {
            productState.setValue(ProductState.NOT_LB_3)
            // A null productClass is passed as an empty string.
            reportProductClass(false, AnalyticsTracker.productLabel(value.productClass.orEmpty()))
        }
    } else {
        productState.setValue(ProductState.ERROR)
        // A failed or missing response is reported as false with an empty label.
        reportProductClass(false, "")
    }
}
