/*
 * Runs tap detection inside a pointer input block, building one TapGestureAction bound to that
 * scope and handing it every press with its position.
 */
package app.panel

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TapGestureHandler(val onPress: () -> Unit, val onLongPress: () -> Unit, val onTapLeft: () -> Unit, val onTapRight: () -> Unit) : PointerInputEventHandler {
   override suspend operator fun PointerInputScope.invoke() {
        val action = TapGestureAction(onPress, onLongPress, this, onTapLeft, onTapRight)
        detectTapGestures(onPress = { action(this, it) })
    }

}
