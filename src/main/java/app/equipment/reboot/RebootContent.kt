package app.equipment.reboot

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

// Scaffold body; the padding is intentionally not used.
fun RebootContent(
    fragment: RebootFragment,
    deviceUrl: String?,
    hasNetwork: Boolean,
): @Composable (PaddingValues) -> Unit = {
                val viewModel = fragment.viewModel
                RebootContent(deviceUrl, viewModel, hasNetwork)

}
