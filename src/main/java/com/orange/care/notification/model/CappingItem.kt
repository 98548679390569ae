package com.orange.care.notification.model

/** An item whose display and clicks are capped: the codes the capping post sends for it. */
interface CappingItem {
    val cappingCode: String
    val cappingAdvTracker: String
    val cappingCid: String?
    val cappingSecondaryCode: String? get() = null
}
