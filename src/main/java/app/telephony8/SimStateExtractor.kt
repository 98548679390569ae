/*
 * Reads the SIM state for the source's subscription in two stages. First it calls the static
 * SubscriptionManager method getSimStateForSlotIndex by reflection with the SIM slot index, trying
 * an int parameter type and then a long one, and returns any non-null result at once. If the class
 * cannot be loaded or both calls give null, it falls back to getSimState on the source's
 * TelephonyManager with one Int argument.
 */
package app.telephony8

import android.content.Context
import android.telephony.TelephonyManager
import app.reflect.ReflectionHelper
import app.telephony.TelephonySource

/** Състояние на SIM карта */
class SimStateExtractor(
	context: Context,
	reflectionHelper: ReflectionHelper<TelephonyManager>,
) : TelephonyManagerExtractor<Int>(context, reflectionHelper) {

	override fun extract(source: TelephonySource): Int? {

		// Without subscription info there is neither a slot nor an ID to query.
		val panelSubsInfo = source.subscriptionInfo ?: return null

		try {

			val subsSlot = panelSubsInfo.simSlotIndex

			val slotReflectedArg = arrayOfNulls<Any>(1)
			slotReflectedArg[0] = subsSlot as Any

			val c = Class.forName("android.telephony.SubscriptionManager")

			val regularSlotState = reflectionHelper.invokeStaticMethod<Int>(
				target = c!!,
				regularName = "getSimStateForSlotIndex",
				reflectedName = "getSimStateForSlotIndexInteger",
				parameterTypes = arrayOf(Int::class.javaPrimitiveType!!),
				arguments = slotReflectedArg,
			)

			if (regularSlotState != null) {
				return regularSlotState
			}

			val longSlotState = reflectionHelper.invokeStaticMethod<Int>(
				target = c,
				regularName = "getSimStateForSlotIndex",
				reflectedName = "getSimStateForSlotIndexLong",
				parameterTypes = arrayOf(Long::class.javaPrimitiveType!!),
				arguments = arrayOf(subsSlot as Any),
			)

			if (longSlotState != null) {
				return longSlotState
			}

		} catch (e: ClassNotFoundException) {
			// Резервен вариант
		}

		// Reached only after the static attempts fail or the class is missing; a missing
		// subscription ID still ends the lookup with null.
		val subsId = panelSubsInfo.subscriptionId ?: return null

		val subIdArg = arrayOfNulls<Any>(1)
		val reflectedId = panelSubsInfo.simSlotIndex

		// The fallback argument is the slot index from simSlotIndex, placed in a one-element array
		// that matches intParamTypes.
		subIdArg[0] = reflectedId

		return reflectionHelper.invokeMethod<Int>(
			target = source.telephonyManager,
			regularName = "getSimState",
			reflectedName = "getSimStateInteger",
			paramTypes = intParamTypes,
			reflectedArgs = subIdArg,
		)
	}
}
