/*
 * Handles a click according to kind. Kind 0 treats target as an OfferViewHolder, logs the action
 * and opens the offer detail with "HOME" for the contract. Any other kind treats target as a
 * ModifyElectronicBillFragment and checks its electronic-bill subscription. If the checks pass, it
 * opens the bill parameter screen and finishes the current activity. The checks run in order, and
 * each failure shows a dialog and returns early.
 */
package app.o2.offers2

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.IntentFactory
import app.billdetail.ModifyElectronicBillFragment
import app.config4.CoreApplication.ThemeHelper
import analytics4.AnalyticsTracker
import com.orange.care.evvalor.ui.BillParamDetailActivity
import com.orange.care.o2.ui.o2.detail.LanmeZoDetailActivity
import com.orange.mysosh.R

class DetailClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            KIND_OFFER_INTERNET_DETAIL -> {
                val holder = target as OfferViewHolder
                AnalyticsTracker.trackAction(432, "votre_offre", holder.adapter.context.getString(R.string.o2_offer_internet_detail), "offreoptions_accueil", null, holder.adapter.contractId, null, null)

                holder.adapter.context.startActivity(LanmeZoDetailActivity.IntentFactory.createIntent(holder.adapter.context, holder.adapter.contractId, "HOME"))
            }
            else -> {
                val frg = target as ModifyElectronicBillFragment
                val subscriptFE = frg.subscriptFE
                // With no subscription loaded there is nothing to hand to the next screen, so only
                // an error message is shown.
                if (subscriptFE == null) {
                    AlertDialog.Builder(frg.requireActivity(), ThemeHelper.getDialogThemeRes())
                            .setCancelable(true)
                            .setMessage(R.string.bill_error_subscription_content)
                            .setPositiveButton(R.string.dialog_button_OK, null)
                            .show()
                    return
                }
                // Show the modification error of the current format, if any
                val formatInError = subscriptFE.format
                // A format with a recorded modification error stops the flow, and that error's
                // label and subLabel become the dialog title and message.
                if (formatInError != null) {
                    val error = formatInError.modificationsError
                    if (error != null) {
                        AlertDialog.Builder(frg.activity!!, ThemeHelper.getDialogThemeRes())
                                   .setCancelable(true)
                                   .setTitle(error.label)
                                   .setMessage(error.subLabel)
                                   .setPositiveButton(R.string.bill_ok, null)
                                   .show()
                        return
                    }
                }
                // This event is sent only after both checks have passed.
                AnalyticsTracker.trackAction(496, "souscription", "valider", "formulaire_souscription_facture_electronique_eligible", "factures", null, null, null)


                frg.startActivity(IntentFactory.createIntent(frg.context, BillParamDetailActivity::class.java, frg.billId)
                        .putExtra("SubscriptFE", subscriptFE)
                )
                // Finishing after starting the next screen takes this form off the back stack.
                frg.requireActivity().finish()
            }
        }
    }

    companion object {
        private const val KIND_OFFER_INTERNET_DETAIL = 0
    }
}
