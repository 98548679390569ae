package com.v3d.zalveren.external.manager.result.data.common

import android.os.Parcelable
import java.io.Serializable

/**
 * Beacon information of the connected Wi-Fi access point, as handed to the live data.
 */
interface EQBeacon : Serializable, Parcelable
