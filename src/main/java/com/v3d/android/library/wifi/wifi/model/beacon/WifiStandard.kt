/*
 * Lists the Wi-Fi standards that rates and MCS tables map to; @Keep preserves the enum when the
 * code is shrunk.
 */
package com.v3d.android.library.wifi.wifi.model.beacon

import androidx.annotation.Keep

@Keep
enum class WifiStandard {
    WIFI_STANDARD_B,
    WIFI_STANDARD_G,

    WIFI_STANDARD_N,
    WIFI_STANDARD_AC,

    WIFI_STANDARD_AD,

    WIFI_STANDARD_AX;

    companion object
}
