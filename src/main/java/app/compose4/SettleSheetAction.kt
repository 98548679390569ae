/*
 * Suspends the calling coroutine while the bottom sheet animates to its partially expanded
 * position.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.compose4

import androidx.compose.material3.BottomSheetScaffoldState

class SettleSheetAction(private val sheetStateHolder: BottomSheetScaffoldState) {
    suspend operator fun invoke() {
        sheetStateHolder.bottomSheetState.partialExpand()
    }
}
