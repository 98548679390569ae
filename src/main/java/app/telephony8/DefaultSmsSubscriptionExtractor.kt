/*
 * Looks up the default SMS subscription ID by calling static SubscriptionManager methods through
 * reflection. It tries getDefaultSmsSubscriptionId first and falls back to getDefaultSmsSubId when
 * that yields null. The source argument is ignored.
 */
package app.telephony8

import android.content.Context
import app.reflect.ReflectionHelper
import app.telephony.TelephonySource

/** ID операторско обвързване на SIM по подразбиране за съобщения от тип SMS */
class DefaultSmsSubscriptionExtractor(
	context: Context,
	reflectionHelper: ReflectionHelper<*>,
) : ReflectiveExtractor<Int>(context, reflectionHelper) {

	override fun extract(source: TelephonySource): Int? {

		val helper = reflectionHelper

		try {

			// A ClassNotFoundException here is caught below and gives null; any other exception
			// propagates to the caller.
			val c = Class.forName("android.telephony.SubscriptionManager")
			return helper.invokeStaticNoArgs<Int>(c!!, "getDefaultSmsSubscriptionId") ?:
				helper.invokeStaticNoArgs<Int>(c, "getDefaultSmsSubId")

		} catch (e: ClassNotFoundException) {
			return null
		}
	}
}
