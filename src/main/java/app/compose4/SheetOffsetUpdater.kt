/*
 * Reports an offset to onOffsetChanged: the sheet height plus 25 dp when expanded, else 0 dp, so a
 * 200 dp sheet gives 225 dp.
 */
package app.compose4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

class SheetOffsetUpdater(
    private val onOffsetChanged: (Dp) -> Unit,
    private val expanded: Boolean,
    private val sheetHeight: MutableState<Dp>
) {
    operator fun invoke() {
        val verticalOffset = if (expanded) sheetHeight.value.value + 25 else 0f

        val offset = Dp(verticalOffset)
        onOffsetChanged(offset)
    }
}
