/*
 * Calls onChange with each incoming value unless it equals lastValue, which stays fixed from
 * construction.
 */
package app.textfield

import app.text.edit.l0_2
import kotlin.Unit
import kotlin.jvm.functions.Function1

class DistinctValueListener(
    val onChange: Function1<l0_2, Unit>,
    val lastValue: l0_2,
) : Function1<Any?, Unit> {

    override fun invoke(item: Any?) {
        val next = item as l0_2
        if (lastValue != next) {
            onChange(next)
        }
    }
}
