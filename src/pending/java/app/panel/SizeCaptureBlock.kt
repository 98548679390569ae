package app.panel

import androidx.compose.runtime.MutableState
import n2.r_2
import o3.d_2
import o3.h_2

/**
 * Keeps only the height from the packed size, e.g. 0x00000064000000C8 gives 200.
 */
internal class SizeCaptureBlock(
    private val density: d_2,
    private val sizeState: MutableState<h_2>
) : (r_2) -> Unit {

    override fun invoke(coordinates: r_2) {
        // the lower 32 bits of the packed size hold the height
        val height = (coordinates.a() and 0xffffffffL).toInt()
        sizeState.value = h_2(density.l1(height))
    }
}
