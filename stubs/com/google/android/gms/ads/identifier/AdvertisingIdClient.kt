// Stand-in for play-services-ads-identifier (not served): the advertising id comes from the
// device's Google settings, which this machine lacks, so limit-ad-tracking is reported as on and
// no id is given.
package com.google.android.gms.ads.identifier

import android.content.Context

object AdvertisingIdClient {
    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info = Info(null, true)
}
