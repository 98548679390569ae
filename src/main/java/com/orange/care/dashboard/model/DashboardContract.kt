/*
 * Models one dashboard contract, serializable through both kotlinx.serialization and java.io; each
 * helper gathers the actions of all its devices into one list, then returns it or hands it to
 * ServicesStatus.getServicesFromActions.
 */
package com.orange.care.dashboard.model

import com.orange.care.equipment.model.Action
import com.orange.care.mlb.model.ServicesStatus
import com.orange.care.portfolio.model.PortfolioItemBrand
import java.io.Serializable

@kotlinx.serialization.Serializable
data class DashboardContract(
    val cid: String,
    val brand: PortfolioItemBrand,
    val offer: DashboardOffer,
    val lastBill: DashboardLastBill?,
    val devices: ArrayList<DashboardDevice>? = null,
    val options: ArrayList<DashboardOption>? = null,
    var pushes: ArrayList<DashboardPush>? = null,
    val message: String? = null,
    val referenceId: String? = null,
) : Serializable {

    fun getDevicesActions(): ArrayList<Action>? {
        val actions = ArrayList<Action>()
        devices?.forEach { device ->
            device.actions?.let {
                actions.addAll(it)
            }
        }
        // Gives null instead of an empty list when devices is null or no device has actions.
        return if (actions.isEmpty()) null else actions
    }

    fun getServicesToCall(): String? {
        val actions = ArrayList<Action>()
        devices?.forEach { device ->
            device.actions?.let {
                actions.addAll(it)
            }
        }
        // An empty list is still passed on here, unlike getDevicesActions.
        return ServicesStatus.getServicesFromActions(actions)
    }

}
