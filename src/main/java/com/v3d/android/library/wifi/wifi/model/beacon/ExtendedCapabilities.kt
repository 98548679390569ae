package com.v3d.android.library.wifi.wifi.model.beacon

/**
 * Extended Capabilities element: whether the access point supports BSS transition management.
 */
data class ExtendedCapabilities(val bssTransition: Boolean)
