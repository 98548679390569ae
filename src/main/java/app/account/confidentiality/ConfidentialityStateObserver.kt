/*
 * Handles results for two screens, chosen by the action code. For code 0 it renders
 * ConfidentialityFragment's load results: a Success stores the response and inflates the list
 * layout when none exists or an error view replaced it. It then creates the adapter once and
 * rebuilds it on later successes. A Failure shows a generic error view only if no list was ever
 * built. Any other code opens the "facture" catalog link for the selected contract from a
 * CancellationOptionFragment.
 */
package app.account.confidentiality

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.appointment.model.ApiResult2
import app.billing.ErableException
import app.cancellation.CancellationOptionFragment
import session.AppSession
import session.getContractsViewModel
import app.util5.ClickBinder
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.core.ui.link.LinkCatalog
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.link.LinkOpener
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FeedbackView

internal class ConfidentialityStateObserver(val owner: IcsProgressFragment, val action: Int) : (Any) -> Unit {

    override fun invoke(value: Any) {

        when (action) {

            0 -> {

                val fragm = owner as ConfidentialityFragment


                val state = value as ApiResult2<*>
                if (state is ApiResult2.Success<*>) {
                    fragm.response = state.data as ConfidentialityResponse
                    // The list must be rebuilt after an error because the error layout has no
                    // recycler view; clearing errorShown lets the next success keep the layout.
                    if (fragm.contentView == null || fragm.errorShown) {

                        fragm.errorShown = false

                        fragm.setContentView(R.layout.fragment_account_confidentiality)
                        fragm.apply {
                            recyclerView = contentView!!.findViewById(R.id.fragment_account_confidentiality_rv)
                            recyclerView!!.layoutManager = LinearLayoutManager(activity)
                        }

                    }


                    fragm.response?.apply {

                        toString()


                        // The first success attaches a new adapter, and later ones rebuild the
                        // same adapter in place.
                        if (fragm.adapter == null) {
                            fragm.adapter = ConfidentialityAdapter(fragm, this, fragm.recyclerView!!)
                            fragm.recyclerView!!.adapter = fragm.adapter
                        } else {
                            fragm.adapter!!.rebuildItems(this)
                            fragm.adapter!!.notifyDataSetChanged()
                        }


                    }
                    fragm.setContentShown(true, true)
                } else if (state is ApiResult2.Failure) {
                    val error = state.cause
                    // the error screen is only shown when no list has been displayed yet
                    if (fragm.recyclerView == null) {
                        val title: String?
                        val description: String?
                        if (error is ErableException) {
                            title = error.userMessage
                            description = error.userSubMessage
                        } else {
                            title = null
                            description = null
                        }
                        fragm.setContentView(R.layout.fragment_generic_error)
                        val feedbackView = fragm.requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
                        feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
                        feedbackView.setTitleOrGenericMessage(title)
                        feedbackView.setDescriptionOrGenericMessage(description)
                        feedbackView.btDefault.text = fragm.getString(R.string.confidentiality_error_back_button)
                        feedbackView.btDefault.visibility = View.VISIBLE
                        // The back button reuses CancellationStateObserver with code 0, which
                        // finishes this fragment's activity.
                        ClickBinder.bind(feedbackView.btDefault, CancellationStateObserver(fragm, 0)::invoke)
                        // Records the error so that the next Success replaces this layout with the
                        // list layout.
                        fragm.errorShown = true
                        fragm.setContentShown(true, true)
                    }
                }
            }
            else -> {

                val fragm = owner as CancellationOptionFragment

                val link = LinkCatalog.createLink("facture")

                // The link opens with fixed category, detail and label strings, the localized
                // button text as action, and the currently selected contract id.
                LinkOpener(link).open(
                    fragm.requireContext(),
                    category = "resiloption_confirmation_recouvrement",
                    action = fragm.getString(R.string.contract_unpaid_bt_action),
                    detail = "paiement_facture",
                    label = "resiloption_confirmation_recouvrement",
                    contractId = AppSession.getContractsViewModel().selectedCid
                )


            }
        }

    }
}
