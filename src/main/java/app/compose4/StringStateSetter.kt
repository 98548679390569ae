/*
 * Callable that writes each received string into the wrapped MutableState, replacing its value.
 */
package app.compose4

import androidx.compose.runtime.MutableState

private class StringStateSetter(private val state: MutableState<String>) : (String) -> Unit {
    override operator fun invoke(d: String) {
        state.value = d
    }
}
