package app.telephony8

import android.content.Context
import android.telephony.TelephonyManager
import app.reflect.ReflectionHelper
import app.telephony.TelephonySource

class PhoneCountExtractor(
	context: Context,
	reflectionHelper: ReflectionHelper<TelephonyManager>,
) : TelephonyManagerExtractor<Int>(context, reflectionHelper) {

	override fun extract(
		source: TelephonySource,
	): Int? {

		// Subscription info is required even here. The platform method takes no arguments,
		// and a missing subscription gives null.
		source.subscriptionInfo ?: return null
		return reflectionHelper.invokeMethod<Int>(
			target = source.telephonyManager,
			regularName = "getPhoneCount",
			reflectedName = "getPhoneCount",
			paramTypes = emptyArray(),
			reflectedArgs = emptyArray(),
		)
	}
}
