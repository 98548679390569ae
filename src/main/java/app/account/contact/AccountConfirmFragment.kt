/*
 * Shows a success feedback screen whose title and texts come from the fragment arguments, with an
 * optional finish button that closes the activity through ConfirmAction. onCreateView reads the
 * arguments and stores title, which onActivityCreated then applies over the default activity
 * title. onResume tracks one of two analytics pages and, inside a FinishAfterConfirmationActivity,
 * sets the flag that makes back finish the activity.
 */
package app.account.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics4.AnalyticsTracker
import androidx.fragment.app.Fragment
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.utils.setSafeOnClickListener
import app.config4.UrlResolver
import app.util5.show

class AccountConfirmFragment : Fragment() {
    /**
     * Set from the arguments in onCreateView, which runs before onActivityCreated, so the value is
     * ready when the title is applied there.
     */
    var title: String? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Default title, which the argument title replaces just below; a null argument title keeps
        // this one.
        requireActivity().setTitle(R.string.aster_confirm)

        title?.let {
            requireActivity().title = it
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        // requireArguments throws when the fragment has no arguments; a missing string key yields
        // null, and a missing boolean key yields false.
        val messageText = requireArguments().getString("bundle_key_message")

        title = requireArguments().getString("bundle_key_title")

        val messageAction = requireArguments().getString("bundle_key_message_action")

        val showFinishButton = requireArguments().getBoolean("bundle_key_show_finish_button")

        val v: View = inflater.inflate(R.layout.fragment_account_confirm, null)

        val ob1FeedbackView = (v.findViewById<View>(R.id.account_confirm_fragment_fv_feedback) as Ob1FeedbackView).apply {
            setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
            tvTitle.text = messageText
            tvSimpleDescription.text = messageAction
        }

        if (showFinishButton) {
            ob1FeedbackView.also {
                it.btMain.show()
                it.btMain.text = getString(R.string.account_confirm_finish)

                // ConfirmAction with code 0 finishes the hosting activity when the button is
                // clicked.
                it.btMain.setSafeOnClickListener(ConfirmAction(this, 0))
            }
        }

        return v
    }

    override fun onResume() {
        super.onResume()

        val activity = activity

        // An absent flag reads as false, so the second page is tracked.
        if (requireArguments().getBoolean("bundle_is_contact_confirmation")) {
            AnalyticsTracker.trackPage(377, null, "confirmation_changement_moyens_de_contact",
                                        "compte", null, null, if (UrlResolver.useSoshTheme) "QcXVL4pj" else "NqjRsC7M", null)
        } else {
            AnalyticsTracker.trackPage(504, null,
                                        "validation_modifier_votre_foyer_et_vos_equipements", "compte", null, null, null, null)
        }

        // Set on every resume and not reset here, so any back press after this screen finishes the
        // activity.
        if (activity is FinishAfterConfirmationActivity) {
            activity.isFinishRequested = true
        }
    }
}
