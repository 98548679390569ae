package app.telephony8

import android.content.Context
import android.telephony.TelephonyManager
import app.reflect.ReflectionHelper
import app.telephony7.TelephonyIndicatorBase

/**
 * Base for extractors that call TelephonyManager methods through a helper bound to that type.
 */
abstract class TelephonyManagerExtractor<O : Any>(
	context: Context,
	val reflectionHelper: ReflectionHelper<TelephonyManager>,
) : TelephonyIndicatorBase<O>(context) {

	/**
	 * These arrays are shared by all subclasses, so their element must never be replaced.
	 */
	companion object {

		/** Масив от типове с параметрите от примитивен тип Int */
		val intParamTypes: Array<Class<*>> = arrayOf(Int::class.javaPrimitiveType!!)
		/** Масив от типове с параметрите от примитивен тип Long */
		val longParamTypes: Array<Class<*>> = arrayOf(Long::class.javaPrimitiveType!!)
	}
}
