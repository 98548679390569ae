/*
 * Chooses the bottom sheet body: while expanded it shows EnRouteSheetContent with height, bias and
 * footer callbacks, otherwise ArrivedSheetContent. Those callbacks are built around the
 * sheetHeight and sheetBias states that the caller also holds.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.compose4

import actions.BiasChangedAction
import actions.HeightChangedAction
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

class BottomSheetScaffoldContent(
    val expanded: Boolean,
    val sheetState: BottomSheetScaffoldState,
    val scope: CoroutineScope,
    val dragOffset: MutableState<Dp>,
    val routeState: State<*>,
    val sheetHeight: MutableState<Dp>,
    val sheetBias: MutableState<Dp>
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {

        if (expanded) {
            // remember without keys creates each action once for this slot, so they keep the state
            // objects passed on first composition.
            val onHeightChanged = remember { HeightChangedAction(sheetHeight, 1) }
            val onBiasChanged = remember { BiasChangedAction(sheetBias, 1) }
            val onFooterHidden = remember { HideDialogAction(sheetBias) }

            EnRouteSheetContent(
                sheetState = sheetState,
                scope = scope,
                onHeightChanged = onHeightChanged,
                dragOffset = dragOffset,
                routeState = routeState,
                onBiasChanged = onBiasChanged,
                onFooterHidden = onFooterHidden
            )
        } else {
            // Clears the stored height each time the collapsed branch composes, so no height left
            // over from the expanded content remains.
            sheetHeight.value = Dp(0f)
            ArrivedSheetContent(sheetState = sheetState, scope = scope, dragOffset = dragOffset)
        }
    }
}
