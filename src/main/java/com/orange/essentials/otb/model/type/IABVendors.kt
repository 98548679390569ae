package com.orange.essentials.otb.model.type

/**
 * Enum class that contains different IAB vendors and their vendor IDs.
 */
enum class IABVendors(val vendorId: String) {
    /**
     * Constant names often differ from vendorId, so match vendors on vendorId rather than name.
     */
    XANDR("appnexus"),
    MEDIARITHMICS("mediarithmics"),
    DIGITEKA("ultimedia"),
    DAILYMOTION("dailymotio-fr3nwMrk"),
    MEDIAMETRIE("mediametri-Npn8xCFG"),
    GOOGLE("google"),
    GOOGLE_ANALYTICS("googleana-4TXnJigR")
}
