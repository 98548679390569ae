/*
 * Declares the Wi-Fi model contract: serializable, parcelable, and exposing a connection status.
 */
package com.v3d.android.library.wifi.wifi.model

import android.os.Parcelable
import java.io.Serializable
import network.ConnectionState

interface Wifi : Serializable, Parcelable {

    val status: ConnectionState
}
