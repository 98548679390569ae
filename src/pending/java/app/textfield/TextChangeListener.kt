/*
 * Stores every incoming value in textState but calls callback only when the string differs from
 * the one kept in lastText, which then holds it for the next call.
 */
package app.textfield

import androidx.compose.runtime.a2_2
import app.text.edit.l0_2
import kotlin.Unit
import kotlin.jvm.functions.Function1

class TextChangeListener(
    val callback: Function1<String, Unit>,
    val textState: a2_2<l0_2>,
    val lastText: a2_2<String>,
) : Function1<Any?, Unit> {

    override fun invoke(item: Any?) {
        val newValue = item as l0_2
        textState.value = newValue
        val lastString = lastText.value
        val changed = lastString != newValue.a.b
        lastText.value = newValue.a.b
        if (changed) {
            callback(newValue.a.b)
        }
    }
}
