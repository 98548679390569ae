/*
 * Base for extractors whose reflection helper is not bound to one target type.
 */
package app.telephony8

import android.content.Context
import app.reflect.ReflectionHelper
import app.telephony7.TelephonyIndicatorBase

abstract class ReflectiveExtractor<O : Any>(
	context: Context,
	val reflectionHelper: ReflectionHelper<*>,
) : TelephonyIndicatorBase<O>(context)
