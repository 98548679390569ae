/*
 * Writes newValue into the state when n2_2.b returns false for the two b fields or the c fields
 * differ; otherwise the current state object is kept.
 */
package app.textfield

import app.text.n2_2
import androidx.compose.runtime.a2_2
import app.text.edit.l0_2
import kotlin.Unit
import kotlin.jvm.functions.Function0

class ValueSyncAction(
    val newValue: l0_2,
    val state: a2_2<l0_2>,
) : Function0<Unit> {

    override fun invoke() {
        // only update the compose state if the value actually changed
        val curr = state.value
        val newSelection = newValue.b
        val oldSelection = curr.b
        if (!n2_2.b(newSelection, oldSelection) || newValue.c != curr.c) {
            state.value = newValue
        }
    }
}
