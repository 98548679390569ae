/*
 * Reads the advertising ID through AdvertisingIdClient as a Callable, so it can run directly or on
 * an executor.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.concurrent.Callable

class AdvertisingIdTask(val context: Context) : Callable<String?> {
    override fun call(): String? {
        return try {
            val clientInfo: AdvertisingIdClient.Info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // Limited ad tracking yields null, the same as any failure.
            if (clientInfo.isLimitAdTrackingEnabled) null else clientInfo.id
        } catch (e: Exception) {
            null
        }
    }
}
