/*
 * Reads the SIM operator name for the source's subscription through reflective calls on its
 * TelephonyManager. It returns the first non-null result of three attempts: getSimOperatorName
 * with the ID as Int, then as Long, then getSimOperatorNameForSubscription with Int. The result is
 * null when the subscription is missing or all three attempts give null.
 */
package app.telephony8

import android.content.Context
import android.telephony.TelephonyManager
import app.reflect.ReflectionHelper
import app.telephony.TelephonySource

/** Наименование на SIM оператора */
class SimOperatorNameExtractor(
	context: Context,
	reflectionHelper: ReflectionHelper<TelephonyManager>,
) : TelephonyManagerExtractor<String>(context, reflectionHelper) {

	override fun extract(
		source: TelephonySource,
	): String? {

		// Missing subscription info or ID ends the lookup early with null.
		val subsId = source.subscriptionInfo?.subscriptionId ?: return null
		val reflectedId = subsId.toInt()

		val subscriptionReflectedArg = arrayOfNulls<Any>(1)

		subscriptionReflectedArg[0] = reflectedId
		var regularSimOpName = reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getSimOperatorName",
			reflectedName = "getSimOperatorNameInt",
			paramTypes = intParamTypes,
			reflectedArgs = subscriptionReflectedArg,
		)

		if (regularSimOpName != null) {
			return regularSimOpName
		}

		// Widening the ID to Long, e.g. 2 becomes 2L, matches longParamTypes.
		regularSimOpName = reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getSimOperatorName",
			reflectedName = "getSimOperatorNameLong",
			paramTypes = longParamTypes,
			reflectedArgs = arrayOf<Any>(reflectedId.toLong()),
		)

		if (regularSimOpName != null) {
			return regularSimOpName
		}

		return reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getSimOperatorNameForSubscription",
			reflectedName = "getSimOperatorNameForSubscription",
			paramTypes = intParamTypes,
			reflectedArgs = arrayOf<Any>(reflectedId),
		)
	}
}
