/*
 * Reads the SIM operator's numeric code for the source's subscription through reflective calls on
 * its TelephonyManager. Up to four attempts run in order: getSimOperatorNumeric with the ID as
 * Int, then as Long, then getSimOperator with Int and with Long. The first non-null result wins,
 * and null is returned if all four fail.
 */
package app.telephony8

import android.content.Context
import android.telephony.TelephonyManager
import app.reflect.ReflectionHelper
import app.telephony.TelephonySource

class SimOperatorNumericExtractor(
	context: Context,
	reflectionHelper: ReflectionHelper<TelephonyManager>,
) : TelephonyManagerExtractor<String>(context, reflectionHelper) {

	override fun extract(
		source: TelephonySource,
	): String? {

		// Without subscription info or an ID no call is attempted and the result is null.
		val subsId = source.subscriptionInfo?.subscriptionId ?: return null
		val reflectedId = subsId.toInt()

		// This one-element array must match intParamTypes for the first call.
		val subscriptionReflectedArg = arrayOfNulls<Any>(1)

		subscriptionReflectedArg[0] = reflectedId
		var regularSimOpNumeric = reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getSimOperatorNumeric",
			reflectedName = "getSimOperatorNumericInt",
			paramTypes = intParamTypes,
			reflectedArgs = subscriptionReflectedArg,
		)

		if (regularSimOpNumeric != null) {
			return regularSimOpNumeric
		}

		regularSimOpNumeric = reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getSimOperatorNumeric",
			reflectedName = "getSimOperatorNumericLong",
			paramTypes = longParamTypes,
			reflectedArgs = arrayOf<Any>(reflectedId.toLong()),
		)

		if (regularSimOpNumeric != null) {
			return regularSimOpNumeric
		}

		// After both getSimOperatorNumeric variants give null, the same Int-then-Long pattern is
		// repeated under the getSimOperator name.
		regularSimOpNumeric = reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getSimOperator",
			reflectedName = "getSimOperatorInt",
			paramTypes = intParamTypes,
			reflectedArgs = arrayOf<Any>(reflectedId),
		)

		if (regularSimOpNumeric != null) {
			return regularSimOpNumeric
		}

		return reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getSimOperator",
			reflectedName = "getSimOperatorLong",
			paramTypes = longParamTypes,
			reflectedArgs = arrayOf<Any>(reflectedId.toLong()),
		)
	}
}
