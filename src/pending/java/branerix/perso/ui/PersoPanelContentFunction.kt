/*
 * Composable content lambda for the branerix personal panel that renders the activity's
 * PanelContent for the captured civility UI state.
 */
package branerix.perso.ui

import androidx.compose.runtime.n_2
import app.layout.insets.ComposeScope
import com.orange.care.branerix.ui.BRANERIXPersoPanelActivity
import uistate.CivilityUiState

class PersoPanelContentFunction(
    @JvmField val activity: BRANERIXPersoPanelActivity,
    @JvmField val offer: CivilityUiState,
) : Function3<ComposeScope, n_2, Int, Unit> {
    override fun invoke(it: ComposeScope, composer: n_2, changed: Int) {
        // Skips the content when nothing has changed since the last composition.
        if (composer.p(changed and 1, (changed and 0x11) != 16)) {
            // PanelContent gets the same composer, with 0 passed as its changed flags.
            activity.PanelContent(offer, composer, 0)
        } else {
            composer.E()
        }
    }
}
