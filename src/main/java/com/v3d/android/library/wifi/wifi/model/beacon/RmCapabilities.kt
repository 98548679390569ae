package com.v3d.android.library.wifi.wifi.model.beacon

/**
 * RM Enabled Capabilities element: supported when the access point announces any radio
 * measurement capability.
 */
data class RmCapabilities(val supported: Boolean)
