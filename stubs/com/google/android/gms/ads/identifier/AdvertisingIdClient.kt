// Stand-in for play-services-ads-identifier (not served): the advertising id comes from Google Play
// services, which this machine lacks, so the lookup fails as it does on a device without them.
package com.google.android.gms.ads.identifier

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesNotAvailableException

object AdvertisingIdClient {
    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    @JvmStatic
    @Throws(GooglePlayServicesNotAvailableException::class)
    fun getAdvertisingIdInfo(context: Context): Info =
        throw GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING)
}
