/*
 * Reads the subscriber ID for the source's subscription by calling getSubscriberId on its
 * TelephonyManager through reflection. It passes the ID as Int first and, if that gives null,
 * passes it as Long. When subscription info or the ID is missing, it returns null without making
 * any call.
 */
package app.telephony8

import android.content.Context
import android.telephony.TelephonyManager
import app.reflect.ReflectionHelper
import app.telephony.TelephonySource

class SubscriberIdExtractor(
	context: Context,
	reflectionHelper: ReflectionHelper<TelephonyManager>,
) : TelephonyManagerExtractor<String>(context, reflectionHelper) {

	override fun extract(
		source: TelephonySource,
	): String? {

		val subsId = source.subscriptionInfo?.subscriptionId ?: return null

		val subIdArg = arrayOfNulls<Any>(1)
		val reflectedId = subsId.toInt()

		subIdArg[0] = reflectedId

		val regularSubId = reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getSubscriberId",
			reflectedName = "getSubscriberIdInt",
			paramTypes = intParamTypes,
			reflectedArgs = subIdArg,
		)

		if (regularSubId != null) {
			return regularSubId
		}

		// Second attempt: e.g. ID 5 is passed as 5L to match longParamTypes, and its result is
		// returned even if null.
		return reflectionHelper.invokeMethod<String>(
			target = source.telephonyManager,
			regularName = "getSubscriberId",
			reflectedName = "getSubscriberIdLong",
			paramTypes = longParamTypes,
			reflectedArgs = arrayOf<Any>(reflectedId.toLong()),
		)
	}
}
