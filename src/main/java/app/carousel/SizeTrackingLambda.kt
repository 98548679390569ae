/*
 * Layout callback that converts the measured height and width from pixels to Dp with the given
 * density. It writes them to two separate states, height first. For example, a node 100 px wide
 * and 200 px tall at density 2 stores 100 dp height and 50 dp width.
 */
package app.carousel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class SizeTrackingLambda(
    private val density: Density,
    private val heightState: MutableState<Dp>,
    private val widthState: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        with(density) {
            val heightValue = coordinates.size.height.toDp().value
            heightState.value = Dp(heightValue)
            val widthValue = coordinates.size.width.toDp().value
            widthState.value = Dp(widthValue)
        }
    }
}
