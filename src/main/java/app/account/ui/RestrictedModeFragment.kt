/*
 * Shows a warning screen saying the user is in restricted mode, with one button bound to
 * LiftRestrictionsClickHandler. Title, description and the addContract flag are read from the
 * fragment arguments in onCreateView, which must run before onResume uses them. Missing values
 * fall back to default texts and false. The flag switches the screen's analytics names and page
 * tag.
 */
package app.account.ui

import analytics4.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import app.util5.ClickBinder
import app.config4.UrlResolver

class RestrictedModeFragment : IcsProgressFragment() {

    var title: String? = null
    var description: String? = null
    /**
     * LiftRestrictionsClickHandler reads this flag to pick its event labels, so it must be set
     * before the button can be clicked.
     */
    var addContract: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        title = arguments?.getString("title")
        description = arguments?.getString("description")
        this.description = arguments?.getString("description")
        // A missing arguments bundle gives false, and getBoolean also returns false for an absent
        // key.
        this.addContract = arguments?.getBoolean("add_contract") ?: false

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Setup runs only while no content view exists, so the screen is built and tracked once.
        if (this.contentView == null) {
            activity?.setTitle(title ?: "Vos profils")

            setContentView(R.layout.fragment_common_confirm)
            val feedback = contentView!!.findViewById<Ob1FeedbackView>(R.id.fragment_common_confirm_fv_feedback)
            feedback.btDefault.text = "Lever les restrictions"
            feedback.btDefault.visibility = View.VISIBLE
            feedback.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
            feedback.tvTitle.text = "Vous naviguez en mode restreint"
            feedback.tvSimpleDescription.text = description
                ?: "Vous êtes identifié avec un compte qui bloque l’accès à la modification des profils."
            ClickBinder.bind(feedback.btDefault, LiftRestrictionsClickHandler(this))

            setContentShown(true, true)
            val pageTag = if (UrlResolver.useSoshTheme) {
                if (addContract) "gY8R6t1b" else "Nb0UmtIl"
            } else {
                if (addContract) "PabWUrzn" else "xybVzxe2"
            }
            AnalyticsTracker.trackScreen(376, "hp_rubrique",
                if (addContract) "rattacher_contrat_restreint" else "vos_profils_restreint",
                if (addContract) "rattacher_contrat" else "profils", null, null,
                pageTag, null)
        }
    }
}
