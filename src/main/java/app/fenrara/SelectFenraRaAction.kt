package app.fenrara

import androidx.navigation.NavController
import com.orange.care.mlb.model.FenraRa
import fenrara.ExtenderSetupViewModel

/**
 * Selects the given extender in the setup view model, passes its serial number on, switches to the
 * known extenders selector and navigates to the pack content.
 *
 * @property viewModel Extender setup shared viewmodel.
 * @property extender Extender to select.
 * @property tracker Navigation controller used to navigate to the pack content.
 */
class SelectFenraRaAction(
    private val viewModel: ExtenderSetupViewModel,
    private val extender: FenraRa,
    private val tracker: NavController
) : () -> Unit {
    /**
     * Navigation comes last so the pack content screen sees the selection, screen and finished
     * flag already set.
     */
    override fun invoke() {
        viewModel.apply {
            // Set before the serial number is handed on, so both refer to the same extender.
            selectedExtender.value = extender
            removeSerialNumber(extender.serialNumber)
            screen.value = Screen.KNOWN_WIFI_EXTENDERS_SELECTOR
            isSetupFinished = true
            tracker.navigate("pack_content")
        }
    }
}
