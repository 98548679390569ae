/*
 * Marker type for access-point models that must be both Serializable and Parcelable.
 */
package com.v3d.android.library.wifi.wifi.model

import android.os.Parcelable
import java.io.Serializable

interface WifiAccessPoints : Serializable, Parcelable
