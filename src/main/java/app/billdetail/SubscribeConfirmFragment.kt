/*
 * Shows the result of a bill subscription change as a feedback view whose status, title and text
 * depend on the arguments. With no error_title argument it shows success and uses confirm_type to
 * pick the unsubscribe or subscribe wording. The subscribe case also logs an event and reads the
 * notification email from the contract's client in EvvaLorClientRegistry. With an error_title it
 * shows the error status, title and message instead.
 */
package app.billdetail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import billing.EvvaLorClientRegistry
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView
import app.config4.UrlResolver
import app.util5.ContractIds

internal class SubscribeConfirmFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Missing arguments are read as no error, so the success path runs.
        val errorTitle = if (arguments == null) null else requireArguments().getString("error_title")
        val contractId = ContractIds.getContractIdFromBundle(arguments)
        val view = inflater.inflate(R.layout.fragment_subscribe_confirm, null)
        val feedback = view.findViewById<View>(R.id.fragment_subscribe_confirm_fv_feedback) as Ob1FeedbackView
        if (errorTitle == null) {
            feedback.setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
            val confirmType = if (arguments == null) null else requireArguments().getString("confirm_type")
            // Any other value, including null, takes the subscribe branch below.
            if ("unsubscribe" == confirmType) {
                requireActivity().setTitle(R.string.bill_unsubscription_made)
                feedback.tvTitle.setText(R.string.bill_fe_just_unsubscribed)
            } else {
                // picks the MySosh or the OEM tracking id
                AnalyticsTracker.trackEvent(
                        317,
                        null,
                        "validation_souscription_facture_electronique",
                        null,
                        null,
                        contractId,
                        if (UrlResolver.useSoshTheme) "QGmq1atW" else "W0t1rUjV",
                        null
                )
                requireActivity().setTitle(R.string.bill_subscription_made)
                feedback.tvTitle.setText(R.string.bill_fe_just_subscribed)
                // Both the contract id and a registered client are required here, and either being
                // null throws.
                val evvaLor = EvvaLorClientRegistry.getClient(contractId!!)!!
                val evvaLorModel = evvaLor.evvaLor
                // Falls back to an empty string when the model, its notif, the email or its value
                // is missing or empty.
                val email =
                        if (evvaLorModel?.notif?.notifEmail != null && !TextUtils.isEmpty(evvaLorModel.notif.notifEmail.value))
                            evvaLorModel.notif.notifEmail.value
                        else
                            ""

                // With an email, the confirmation text has it formatted in; without one, the
                // description is hidden rather than shown with a blank address.
                if (!TextUtils.isEmpty(email)) {
                    feedback.tvSimpleDescription.text = String.format(getString(R.string.bill_subscription_confirm), email)
                    feedback.tvSimpleDescription.visibility = View.VISIBLE
                } else {
                    feedback.tvSimpleDescription.visibility = View.GONE
                }
            }
        }else {
            feedback.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
            // A missing error_message leaves the description text null, while the title still
            // shows.
            val errorMessage = if (arguments == null) null else requireArguments().getString("error_message")

            feedback.tvTitle.text = errorTitle
            feedback.tvSimpleDescription.text = errorMessage

            requireActivity().setTitle(errorTitle)
        }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button closes the whole host activity instead of popping this fragment.
        if (item.itemId == android.R.id.home) {
            requireActivity().finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
