/*
 * Maps navigation ids from bill data to a theme icon attribute and a label string resource. fromId
 * falls back to DEFAULT when nothing matches.
 */
package com.orange.care.bill.model

import com.orange.mysosh.R

/**
 * navIco is an attribute id, not a drawable id, so it has to be resolved against the current theme
 * before use.
 */
enum class NavigationLinkId(val navId: String, val navIco: Int, val navLabel: Int) {
    HISTORIC("historic", R.attr.icon_file_invoices_euro, R.string.bill_navigation_historic),
    DEBIT_DATE("debitDate", R.attr.icon_calendar_day, R.string.bill_navigation_debitDate),
    CONSUMPTION("consumption", R.attr.icon_bills_stats, R.string.bill_navigation_consumption),
    PARAMETERS("parameters", R.attr.icon_bill_settings, R.string.bill_navigation_parameters),
    PAYMENT_SPREADING("paymentSpreading", R.attr.icon_mobile_insurance, R.string.bill_navigation_paymentSpreading),
    PAYMENT_MEAN("soldeNix", R.attr.icon_payment_method, R.string.bill_navigation_soldeNix),
    USAGE_CONTROL("usagesControl", R.attr.icon_balance_save, R.string.bill_navigation_usageControl),
    COMPLAINT("complaint", R.attr.icon_file_document_compose, R.string.bill_navigation_complaint),
    DEFAULT("", R.attr.icon_unmissable, R.string.unknown);

    companion object {
        /**
         * Matches by substring in declaration order, and the first hit wins: "debitDateV2" gives
         * DEBIT_DATE and "historicComplaint" gives HISTORIC. A null id gives DEFAULT.
         */
        @JvmStatic
        fun fromId(id: String? = null): NavigationLinkId = id?.let { checkedId ->
            values().firstOrNull { element ->
                checkedId.contains(element.navId)
            }
        } ?: DEFAULT
    }
}
