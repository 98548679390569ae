package com.v3d.android.library.wifi.wifi.model.beacon

/**
 * Vendor Specific element of Wi-Fi Protected Setup: the version and the device attributes the
 * access point announces (null when absent).
 */
data class VendorSpecific(
    val wpsVersion: String?,
    val deviceName: String?,
    val modelName: String?,
    val modelNumber: String?,
    val manufacturer: String?
)
