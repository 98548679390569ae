/*
 * Serves two callbacks, chosen by kind, and always returns Unit. Kind 0 opens the mediator
 * procedure page in a browser from TrackProceduresFragment and passes analytics labels to
 * LinkOpener. Any other kind writes an accessibility content description for a gender option held
 * in Compose state.
 */
package app.account.ui

import android.view.View
import androidx.compose.runtime.MutableState
import app.config4.RemoteConfig
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.orange.care.account.model.ChangeCivilityPersonGender
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.link.LinkOpener

class MediatorClickHandler(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when(kind) {
            0 -> {
                target as TrackProceduresFragment
                v as View
                // The URL is read from remote config each time the user taps, and the four
                // trailing strings are the tracking labels that open receives.
                LinkOpener(Link(browser = Browser(RemoteConfig.get("mediator_procedure_url")))).open(
                    target.requireContext(),
                    "mediateur",
                    "consulter_la_procedure",
                    "consulter_la_procedure",
                    "contact_et_demarches",
                )
            }

            else -> {
                target as MutableState<ChangeCivilityPersonGender>
                v as SemanticsPropertyReceiver
                // Example: when the state is male, the description is "Selectionné. Monsieur.
                // Bouton."; otherwise it is " Monsieur. Bouton.", with a leading space.
                v.contentDescription = (if (target.value == ChangeCivilityPersonGender.male) "Selectionn\u00e9." else "") + " Monsieur. Bouton."
            }
        }
        return Unit
    }
}
