/*
 * Re-applies the partially expanded state of the bottom sheet, only when expanded is true and the
 * sheet already reports PartiallyExpanded. The suspending call is launched in the given scope, so
 * invoke returns at once and works from non-suspending code.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.compose4

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PartialExpansionObserver(
    private val expanded: Boolean,
    private val sheetStateHolder: BottomSheetScaffoldState,
    private val scope: CoroutineScope
) {
    operator fun invoke() {
        if (!expanded) return

        if (sheetStateHolder.bottomSheetState.currentValue == SheetValue.PartiallyExpanded) {
            scope.launch {
                sheetStateHolder.bottomSheetState.partialExpand()
            }
        }
    }
}
