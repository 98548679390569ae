package app.telephony8

import android.content.Context
import android.telephony.TelephonyManager
import app.reflect.ReflectionHelper
import app.telephony.TelephonySource

class Line1NumberExtractor(
	context: Context,
	reflectionHelper: ReflectionHelper<TelephonyManager>,
) : TelephonyManagerExtractor<String>(context, reflectionHelper) {

	override fun extract(
		source: TelephonySource,
	): String? {

		// With no subscription info or ID there is nothing to query, so null is returned before
		// any reflection happens.
		val subsId = source.subscriptionInfo?.subscriptionId ?: return null
		val reflectedId = subsId.toInt()

		// The single-element argument array must line up with intParamTypes, which declares
		// exactly one primitive int parameter.
		val subscriptionReflectedArg = arrayOfNulls<Any>(1)

		subscriptionReflectedArg[0] = reflectedId
		var regularLine1Number = reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getLine1Number",
			reflectedName = "getLine1NumberInt",
			paramTypes = intParamTypes,
			reflectedArgs = subscriptionReflectedArg,
		)

		if (regularLine1Number != null) {
			return regularLine1Number
		}

		// Same method name but with a Long argument, e.g. ID 3 is passed as 3L, paired with
		// longParamTypes.
		regularLine1Number = reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getLine1Number",
			reflectedName = "getLine1NumberLong",
			paramTypes = longParamTypes,
			reflectedArgs = arrayOf(reflectedId.toLong()),
		)

		if (regularLine1Number != null) {
			return regularLine1Number
		}

		regularLine1Number = reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getLine1NumberForSubscriber",
			reflectedName = "getLine1NumberForSubscriberInt",
			paramTypes = intParamTypes,
			reflectedArgs = arrayOf<Any>(reflectedId),
		)

		if (regularLine1Number != null) {
			return regularLine1Number
		}

		return reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getLine1NumberForSubscriber",
			reflectedName = "getLine1NumberForSubscriberLong",
			paramTypes = longParamTypes,
			reflectedArgs = arrayOf<Any>(reflectedId.toLong()),
		)
	}
}
