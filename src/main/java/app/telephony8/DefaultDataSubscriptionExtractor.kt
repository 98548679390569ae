/*
 * Looks up the default mobile data subscription ID by calling static SubscriptionManager methods
 * through reflection. It tries getDefaultDataSubscriptionId first and falls back to
 * getDefaultDataSubId when that yields null. The source argument is not used.
 */
package app.telephony8

import android.content.Context
import app.reflect.ReflectionHelper
import app.telephony.TelephonySource

/** ID на абонамента по подразбиране за мобилни данни */
class DefaultDataSubscriptionExtractor(
	context: Context,
	reflectionHelper: ReflectionHelper<*>,
) : ReflectiveExtractor<Int>(context, reflectionHelper) {

	override fun extract(source: TelephonySource): Int? {

		val helper = reflectionHelper

		try {

			// If the class cannot be loaded, the catch below turns that into a null result instead
			// of an exception; other exceptions are not caught here.
			val c = Class.forName("android.telephony.SubscriptionManager")
			return helper.invokeStaticNoArgs<Int>(c!!, "getDefaultDataSubscriptionId") ?:
				helper.invokeStaticNoArgs<Int>(c, "getDefaultDataSubId")

		} catch (e: ClassNotFoundException) {
			return null
		}
	}
}
