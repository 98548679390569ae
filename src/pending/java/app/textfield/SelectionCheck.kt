/*
 * True only when the holder's text equals the text held by its current layout state.
 */
package app.textfield

import kotlin.jvm.functions.Function0

class SelectionCheck(
    val owner: TextLayoutHolder,
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        val selected = owner.text
        val layoutText = owner.layoutState.value?.a?.a
        return selected == layoutText
    }
}
