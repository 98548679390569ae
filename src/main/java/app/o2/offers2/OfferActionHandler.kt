/*
 * Consumes a result, dispatched by owner kind. For an OfferViewHolder, a successful ApiResult2
 * stores the beneficiary/sponsor response on the contract's cached offer and redraws the discount
 * details. For an UnsubscribeHomeFragment, loading shows progress, failure swaps in a confirmation
 * screen carrying error texts, and success pops the back stack and adds that screen without them.
 * Kind 1 ignores the value and replaces any open key-sharing dialog with a new one built from the
 * fragment's selected standard.
 */
package app.o2.offers2

import android.os.Bundle
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.appointment.model.ApiResult2
import app.billdetail.SubscribeConfirmFragment
import app.billdetail.UnsubscribeHomeFragment
import app.billing.ErableException
import app.cache.ContractManagerHub
import app.chat.ui.BundleFactory
import app.pridalor.PridaLorKeyChildFragment
import app.pridalor.PridaLorKeyDialogFragment
import app.util5.AppUtils
import com.orange.care.o2.model.o2.O2ResponseBeneficiarySponsor
import com.orange.mysosh.R

/**
 * Result callback chosen by kind: 0 for an OfferViewHolder, 1 for a PridaLorKeyChildFragment,
 * anything else for an UnsubscribeHomeFragment. The owner must match, or the cast throws.
 */
class OfferActionHandler(
    private val owner : Any,
    private val kind : Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> with(owner as OfferViewHolder){
                // The value must be an ApiResult2, or this cast throws. Empty, Loading and Failure
                // leave the holder's view as it was.
                val result = value as ApiResult2<*>
                when (result) {
                    is ApiResult2.Empty, is ApiResult2.Loading -> {}
                    is ApiResult2.Failure -> {}
                    is ApiResult2.Success -> {
                        // The offer comes from ContractManagerHub by the view model's contract id,
                        // not from the holder's own field. A null id or a missing manager leaves
                        // offer null, and nothing is written or redrawn.
                        val contractId = mVm.contractId
                        val offer = contractId?.let {
                            val contractManager = ContractManagerHub.getManager(it)
                            contractManager?.offer
                        }
                        // The data is cast to a nullable type, so a Success carrying null clears
                        // benificaireSponsor rather than throwing.
                        offer?.benificaireSponsor= result.data as O2ResponseBeneficiarySponsor?
                        offer?.let {
                            addDiscountDetails(bind.o2RecyclerItemOfferLlDiscountDetails, it)
                        }
                    }
                }
            }
            1 ->with(owner as PridaLorKeyChildFragment) {
                AnalyticsTracker.trackEvent(
                    432, "cle_securite_wifi_elbedex", "partager_cle_securite_wifi_elbedex",
                    "cle_securite_wifi_elbedex", "partager_cle_securite_wifi_elbedex", label
                )
                // requireActivity throws if the fragment is detached, before any dialog work
                // starts.
                val activity = requireActivity()
                val pridaLorKeyDialog = activity.supportFragmentManager.findFragmentByTag(
                    "PridaLorKeyDialogFragment"
                )
                // The lookup and the later show use the same tag, so any dialog already open is
                // dismissed before the new one is shown.
                if (pridaLorKeyDialog != null) {
                    (pridaLorKeyDialog as PridaLorKeyDialogFragment).dismiss()
                }
                val dialog = PridaLorKeyDialogFragment()
                // The dialog's target is the parent fragment with request code 0x1, not this child
                // fragment.
                dialog.setTargetFragment(parentFragment, 0x1)
                // With no selectedStandard, ssid, securityKey, securityMode and frequency are all
                // stored as null; tabIndex and cid are always set.
                val arguments = BundleFactory.newBundle(
                    "ssid", selectedStandard?.ssid,
                    "securityKey", selectedStandard?.securityKey
                )
                arguments.putString("securityMode", selectedStandard?.securityMode?.current)
                arguments.putString("frequency", selectedStandard?.frequency)
                arguments.putInt("tabIndex", pageIndex)
                arguments.putString("cid", label)
                dialog.setArguments(arguments)
                dialog.show(activity.supportFragmentManager, "PridaLorKeyDialogFragment")
            }
            else -> with(owner as UnsubscribeHomeFragment) {
                val result = value as ApiResult2<*>
                when (result) {
                    is ApiResult2.Empty, is ApiResult2.Loading -> setContentShown(false, true)
                    is ApiResult2.Failure ->                 if (isResumed) {
                        var modeMessage: String? = null
                        var subMessage: String? = null
                        // Only an ErableException supplies user texts, and either of its two
                        // messages can be null on its own. Any other cause uses both generic
                        // texts.
                        if (result.cause is ErableException) {
                            val resultException: ErableException = result.cause as ErableException
                            modeMessage = resultException.userMessage
                            subMessage = resultException.userSubMessage
                        }

                        // A null title would select the success view, so generic error texts
                        // stand in for missing messages.
                        val errorTitle = modeMessage ?: getString(R.string.ob1_generic_error_title)
                        val errorMessage = subMessage ?: getString(R.string.ob1_generic_error)
                        val fragment: Fragment = SubscribeConfirmFragment()
                        val bundle = Bundle()
                        bundle.putString("error_title", errorTitle)
                        bundle.putString("error_message", errorMessage)
                        // Both branches send the bill id under ContractIdKey and mark the screen
                        // as an unsubscribe confirmation.
                        bundle.putString("ContractIdKey", billId)
                        bundle.putString("confirm_type", "unsubscribe")
                        fragment.arguments = bundle
                        // On failure the current screen is replaced, whereas success pops first
                        // and then adds.
                        AppUtils.replaceFragment(requireActivity(), fragment, "BillConfirmSubscriptionFragment")
                    }
                    is ApiResult2.Success -> {
                        // The validation event is tracked before any navigation, so it is logged
                        // even if the transaction later fails.
                        AnalyticsTracker.trackEventWithIds(445, null, "validation_souscription_facture_papier", null, null, billId)
                        // The top back-stack entry is popped (an asynchronous request) before the
                        // confirmation screen is added.
                        requireFragmentManager().popBackStack()
                        // With no error_title or error_message in its bundle, this is the success
                        // form of the same screen used for failures.
                        val fragment: Fragment = SubscribeConfirmFragment()
                        val bundle = Bundle()
                        bundle.putString("ContractIdKey", billId)
                        bundle.putString("confirm_type", "unsubscribe")
                        fragment.arguments = bundle
                        AppUtils.addFragment(requireActivity(), fragment, "BillConfirmSubscriptionFragment")
                    }
                }
            }
        }
    }
}
