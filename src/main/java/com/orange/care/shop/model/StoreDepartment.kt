package com.orange.care.shop.model

import app.contract.ui.SelectorType
import kotlinx.serialization.Serializable

@Serializable
data class StoreDepartment(
        var id: String,
        var name: String? = null,

        var accessibleName: String? = null,

        var iconRef: String? = null,
        var testTag: String? = null,
        var isContractSelectorEligible: String? = null,

        var storeDepartments: ArrayList<StoreDepartment>? = null,
        var storeDepartmentLinks: ArrayList<StoreDepartmentLink>? = null,

        var trackingView: StoreTrackingView? = null,
        var trackingEvent: StoreTrackingEvent? = null
) : java.io.Serializable {

    /**
     * Union of the known selector types of all links and, recursively, all sub-departments, in
     * first-seen order without duplicates. Null when any link or sub-department has none.
     */
    fun getSelectorTypes(): List<SelectorType>? {
        val selectorTypes = ArrayList<SelectorType>()

        storeDepartmentLinks?.forEach {
            val linkSelectorTypes = it.selectorTypes
            // The check is on the raw strings, so a link whose values all fail fromValue still
            // passes and adds nothing.
            if (linkSelectorTypes.isNullOrEmpty()) {
                return null // we found a link without any selector types! -> return null
            }

            // add selector types to list
            linkSelectorTypes.forEach { type ->
                SelectorType.fromValue(type)?.let { selectorType ->
                    if (!selectorTypes.contains(selectorType)) {
                        selectorTypes.add(selectorType)
                    }
                }
            }

        }

        // now check departments sub children
        storeDepartments?.forEach {
            val subInfoSelectorTypes = it.getSelectorTypes()
            // An empty child result also gives null, so a childless, linkless sub-department makes
            // this one null, though alone it returns an empty list.
            if (subInfoSelectorTypes.isNullOrEmpty()) {
                return null // we found a sub department without any selector types! -> return null
            }

            // add selector types to list
            subInfoSelectorTypes.forEach { selectorType ->
                if (!selectorTypes.contains(selectorType)) {
                    selectorTypes.add(selectorType)
                }
            }
        }

        return selectorTypes

    }


}
