/*
 * Handles a tap on the survey prompt of the anti-spam home screen. It marks the survey as seen in
 * preferences, opens the survey link through LinkOpener with analytics labels and the selected
 * contract id, then hides the survey row.
 */
package antispam

import android.view.View
import com.orange.care.core.model.Survey
import com.orange.care.core.ui.link.LinkOpener
import session.AppSession
import session.getContractsViewModel
import app.util5.putBoolean2

internal class SurveyClickListener(
    private val survey: Survey,
    private val fragment: AntispamHomeFragment
) : (View) -> Unit {

    /**
     * AppSession.context is force-unwrapped, so a null context throws before the link opens.
     */
    override fun invoke(v: View) {
        // On enregistre dans les préférences le fait que le message du sondage CyberSecure a été affiché
        AppSession.context!!.putBoolean2("pref_has_anti_spam_cybersecure_survey_been_seen", true)

        val linkOpener = LinkOpener(
            survey.link
        )
        linkOpener.open(
            fragment.requireContext(),
            category = "sondage",
            action = "votre_avis_nous_interesse",
            detail = "anti_spam_appels",
            label = "anti_spam_appels_accueil",
            contractId = AppSession.getContractsViewModel().selectedCid
        )
        // The row and its separator are hidden right after opening, so the prompt cannot be tapped
        // again on this screen.
        fragment.viewBinding.llSurvey.visibility = View.GONE
        fragment.viewBinding.surveySeparator.visibility = View.GONE
    }
}
