package app.fenrara

import androidx.navigation.NavController
import fenrara.ExtenderSetupViewModel

/**
 * Passes the "new" serial number to the setup view model, switches to the known extenders selector
 * and navigates to the pack content.
 *
 * @property viewModel Extender setup shared viewmodel.
 * @property tracker Navigation controller used to navigate to the pack content.
 */
internal class SelectNewExtenderAction(
    private val viewModel: ExtenderSetupViewModel,
    private val tracker: NavController
) : () -> Unit {
    /**
     * selectedExtender is not touched, so it keeps its previous value. The rest follows the same
     * order as selecting a known extender.
     */
    override fun invoke() {
        viewModel.apply {
            // "new" is the marker passed when no existing extender is chosen.
            removeSerialNumber("new")
            screen.value = Screen.KNOWN_WIFI_EXTENDERS_SELECTOR
            isSetupFinished = true
            tracker.navigate("pack_content")
        }
    }
}
