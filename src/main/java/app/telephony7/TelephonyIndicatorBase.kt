/*
 * Base for extractors that turn a TelephonySource into an output, with a shared helper that picks
 * which TelephonyManager to query.
 */
package app.telephony7

import android.content.Context
import android.telephony.TelephonyManager
import app.functional.Extractor
import app.telephony.TelephonySource

abstract class TelephonyIndicatorBase<O>(val context: Context) : Extractor<TelephonySource, O>
{
	companion object
	{
        @JvmStatic
        fun resolveTelephonyManager(telephonyManagerWrapper: TelephonySource): TelephonyManager?
        {
            // Prefers the source's own manager; otherwise returns the default manager only when
            // simState is 1 or subscriptionInfo is null, and null in every other case.
            return telephonyManagerWrapper.telephonyManager ?: when
            {
                telephonyManagerWrapper.simState == 1
                        || telephonyManagerWrapper.subscriptionInfo == null -> telephonyManagerWrapper.defaultTelephonyManager
                else -> null
            }
        }
	}
	
}
