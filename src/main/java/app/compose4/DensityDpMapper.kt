/*
 * Converts a laid-out node's pixel height to Dp using the given Density and hands the result to
 * onResult.
 */
package app.compose4

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class DensityDpMapper(private val density: Density, private val onResult: (Dp) -> Unit) : (LayoutCoordinates) -> Unit {
    override operator fun invoke(coordinates: LayoutCoordinates) {
        val heightPx = coordinates.size.height
        // For example, 300 px at density 2.0 gives 150.dp.
        val heightDp = with(density) { heightPx.toDp() }
        onResult(heightDp)
    }
}
