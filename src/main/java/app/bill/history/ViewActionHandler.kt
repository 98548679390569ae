/*
 * Handler called with one value whose meaning depends on kind. Kind 0 ignores the value, logs an
 * analytics event and opens the bill screen for the holder's contract. Any other kind treats
 * target as a SimUnlockFragment and the value as an ApiResult2. A success builds the edit form, a
 * failure shows an error popup, an empty result shows the progress view and loading changes
 * nothing.
 */
package app.bill.history

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.TextView
import analytics4.AnalyticsTracker
import app.billing.ErableException
import app.appointment.model.ApiResult2
import com.orange.care.bill.ui.BillHomeActivity
import com.orange.care.equipment.model.SimUnlockMailResponse
import com.orange.care.equipment.ui.simunlock.ui.SimFormEditText
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText
import app.equipment.simunlock.BackButtonClickListener
import app.equipment.simunlock.ImeiTextWatcher
import app.equipment.simunlock.SimTextWatcher
import app.equipment.simunlock.SimUnlockFragment
import app.equipment.simunlock.SimUnlockSubmitListener
import app.util5.ContractIds
import util.StringUtils

class ViewActionHandler(private val target : Any, private val kind : Int):(Any)->Unit {
    override fun invoke(data : Any) {
        when(kind){
            0->{
                val billHistoItemViewHolder = target as BillHistoItemViewHolder
                AnalyticsTracker.trackEvent(
                    432,
                    "information_facture",
                    "consulter_la_derniere_facture",
                    "historique_facture",
                    "consulter_la_derniere_facture", billHistoItemViewHolder.cid, null, null)
                // The intent is built from the adapter's context but started from the holder's
                // activity.
                val intent = Intent(billHistoItemViewHolder.adapter.context, BillHomeActivity::class.java)
                ContractIds.putContractIdInIntent(billHistoItemViewHolder.cid, intent)
                // The cast selects the String overload of putExtra, since a bare null would match
                // several overloads.
                intent.putExtra("KEY_SUBTITLE", null as String?)
                billHistoItemViewHolder.activity.startActivity(intent)
            }
            else ->{
                val simUnlockFragment = target as SimUnlockFragment
                when (val result = data as ApiResult2<*>) {
                    is ApiResult2.Success -> {
                        // The response may be null. Every read below uses safe calls, so a null
                        // response behaves like one without an e-mail address. The address, or
                        // null, is also stored in the view model's unlockError.
                        val response = result.data as SimUnlockMailResponse?

                        simUnlockFragment.viewModel.unlockError.value = response?.emailAddress
                        // The views below can only be found after the edit layout replaces the
                        // content. They are stored on the fragment, which every watcher and
                        // listener created below receives.
                        simUnlockFragment.setContentView(R.layout.sim_unlock_edit_fragment)

                        val editFragment=simUnlockFragment.contentView.findViewById<View>(R.id.sim_unlock_edit_fragment_layout)
                        simUnlockFragment.statusText= editFragment.findViewById<TextView>(R.id.sim_unlock_edit_fragment_tv_mail_message)
                        simUnlockFragment.submitButton= editFragment.findViewById<Button>(R.id.bt_validate)
                        simUnlockFragment.simField= editFragment.findViewById<SimFormEditText>(R.id.sim_unlock_edit_fragment_cfet_imei)
                        simUnlockFragment.imeiField= editFragment.findViewById<Ob1FormEditText>(R.id.sim_unlock_edit_fragment_cfet_mail)

                        // This and isComplete are both true exactly when the response carries a
                        // non-empty e-mail address.
                        val isStandardFlow = StringUtils.isNotEmpty(response?.emailAddress)
                        // The autofill constants exist only from API 26 (O).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            simUnlockFragment.simField?.textInputEditText?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
                        }

                        simUnlockFragment.simField?.addTextChangedListener(SimTextWatcher(simUnlockFragment, isStandardFlow))

                        // no e-mail address known: show the mail field and its message
                        if (response?.emailAddress.isNullOrEmpty()) {
                            // Only this branch attaches ImeiTextWatcher, so when the address is
                            // known the hidden field gets no watcher.
                            simUnlockFragment.imeiField?.visibility = View.VISIBLE
                            simUnlockFragment.imeiField?.addTextChangedListener(ImeiTextWatcher(simUnlockFragment))
                            simUnlockFragment.statusText?.visibility = View.VISIBLE
                        } else {
                            simUnlockFragment.imeiField?.visibility = View.GONE
                        }

                        val isComplete =  StringUtils.isNotEmpty(response?.emailAddress)
                        // The submit button starts disabled; nothing in this method enables it.
                        simUnlockFragment.submitButton?.isEnabled = false
                        simUnlockFragment.submitButton?.setOnClickListener(
                            SimUnlockSubmitListener(
                                simUnlockFragment,
                                isComplete
                            )
                        )

                        val cancelButton = editFragment!!.findViewById<Button>(R.id.bt_cancel)
                        cancelButton.apply {
                            setOnClickListener(
                                BackButtonClickListener(
                                    this,
                                    simUnlockFragment
                                )
                            )
                        }
                        // Content is shown only after every view above is wired; this call is the
                        // reverse of the one in the Empty branch.
                        simUnlockFragment.setContentShown(true, false)
                    }
                    is ApiResult2.Failure -> {
                        // Both stay null unless the cause is an ErableException, and showError
                        // then falls back to its generic texts.
                        var popTitle: String? = null
                        var popSubtitle: String? = null
                        (result.cause as? ErableException)?.let { exception ->
                            popTitle =  exception.userMessage
                            popSubtitle = exception.userSubMessage
                        }
                        simUnlockFragment.showError(popTitle, popSubtitle)
                    }
                    is ApiResult2.Empty -> {
                        // An Empty result hides the content behind the progress view.
                        simUnlockFragment.setContentShown(false, true)
                    }
                    is ApiResult2.Loading -> {}
                }

            }
        }
    }
}
