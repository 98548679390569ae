/*
 * Layout callback that converts the measured height from pixels to Dp with the given density and
 * stores it in the state. For example, 300 px at density 2 stores 150 dp.
 */
package app.carousel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class HeightTrackingLambda(
    private val density: Density,
    private val heightState: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        with(density) {
            val heightValue = coordinates.size.height.toDp().value
            heightState.value = Dp(heightValue)
        }
    }
}
