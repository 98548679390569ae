/*
 * Looks up the default voice-call subscription ID by calling static SubscriptionManager methods
 * through reflection. It tries getDefaultVoiceSubscriptionId first and falls back to
 * getDefaultVoiceSubId when that yields null. The source argument is ignored.
 */
package app.telephony8

import android.content.Context
import app.reflect.ReflectionHelper
import app.telephony.TelephonySource

/** ID на абонамента по подразбиране за гласови повиквания */
class DefaultVoiceSubscriptionExtractor(
	context: Context,
	reflectionHelper: ReflectionHelper<*>
) : ReflectiveExtractor<Int>(context, reflectionHelper) {

	override fun extract(source: TelephonySource): Int? {

		val helper = reflectionHelper

		try {

			// Only ClassNotFoundException is caught, and it yields null; other reflection failures
			// propagate.
			val c = Class.forName("android.telephony.SubscriptionManager")

			return helper.invokeStaticNoArgs<Int>(c!!, "getDefaultVoiceSubscriptionId")
				?: helper.invokeStaticNoArgs<Int>(c, "getDefaultVoiceSubId")

		} catch (e: ClassNotFoundException) {
			return null
		}
	}
}
