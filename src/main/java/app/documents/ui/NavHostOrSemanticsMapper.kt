package app.documents.ui

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

/**
 * Mode 0 ignores value. Other modes need a SemanticsPropertyReceiver and always yield Unit.
 */
class NavHostOrSemanticsMapper(val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> fadeOut(tween())
        else -> {
            (value as SemanticsPropertyReceiver).heading()
            Unit
        }
    }
}
