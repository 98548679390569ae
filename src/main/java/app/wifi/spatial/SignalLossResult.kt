package app.wifi.spatial

/**
 * PHY rates (Mbps) behind a Wi-Fi signal-loss figure: the best rate of the link, the rate the RSSI
 * allows and the current Tx rate, with the two losses in percent computed from them.
 */
data class SignalLossResult(
    val maximumPhyRate: Int,
    val phyRateWithRssi: Int,
    val txLinkSpeed: Int,
    val signalStrengthLoss: Double,
    val localSignalQualityLoss: Double,
)
