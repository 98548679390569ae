/*
 * Callback that ignores its argument and acts by kind. For an OfferViewHolder, a remote feature
 * flag picks between two paths: starting the native destination search activity, or opening the
 * destination info link. For a PridaLorKeyChildFragment, it logs an event and starts the wifi
 * parameters edit screen with the fragment's current parameters. Both paths put a contract id into
 * the intent through ContractIds. A kind other than 0 or 1 does nothing.
 */
package app.o2.offers2

import android.content.Intent
import analytics4.AnalyticsTracker
import app.config4.RemoteConfig
import app.pridalor.PridaLorKeyChildFragment
import app.util5.ContractIds
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.ui.securitykey.edit.WifiParametersEditActivity
import com.orange.care.mlb.model.WifiParameters
import com.orange.care.o2.ui.o2.nortario.O2NortaRioSearchActivity

/**
 * Callback chosen by kind: 0 for an OfferViewHolder, 1 for a PridaLorKeyChildFragment (the only
 * kinds built).
 */
class OfferActionCallback(
    private val owner : Any,
    private val kind : Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when(kind){
            0 -> with(owner as OfferViewHolder){
                // The flag is read on every invoke, so a changed remote value applies without
                // rebuilding the callback.
                if (RemoteConfig.isFeatureEnabled("nortario_native_enabled")) {
                    // The event is tracked only on this native path; the link path passes the same
                    // names to LinkOpener instead.
                    AnalyticsTracker.trackEvent(
                            432, "votre_offre",
                            offer.destinationInfosLink?.label, "offreoptions_accueil", null, adapter.contractId
                    )
                    val context = adapter.context
                    val intent = Intent(context, O2NortaRioSearchActivity::class.java)
                    ContractIds.putContractIdInIntent(adapter.contractId, intent)
                    context.startActivity(intent)
                } else {
                    // This is let, not ?.let, so the block runs even when there is no link, and
                    // LinkOpener receives null.
                    offer.destinationInfosLink?.link.let {
                        LinkOpener(it).open(
                                adapter.context,
                                "votre_offre",
                                offer.destinationInfosLink?.label, "offreoptions_accueil", null, contractId = adapter.contractId
                        )
                    }
                }
            }
            1 -> with(owner as PridaLorKeyChildFragment) {
                AnalyticsTracker.trackEvent(
                    432, "cle_securite_wifi_elbedex",
                    "personnaliser_cle_securite_wifi_elbedex",
                    "cle_securite_wifi_elbedex",
                    "personnaliser_cle_securite_wifi_elbedex", label
                )
                // requireContext throws if the fragment is no longer attached when the callback
                // fires.
                val intent = Intent(requireContext(), WifiParametersEditActivity::class.java)
                // the box whose parameters are edited (the edit screen's manager is looked up from it)
                ContractIds.putContractIdInIntent(label, intent)
                // The whole list goes in wrapped in WifiParameters, with position and pageIndex
                // beside it. These string keys are the hand-off with the edit activity, so
                // renaming one here alone breaks it.
                intent.putExtra("EDITED_WIFI_PARAMETERS", WifiParameters(wifiParametersList))
                intent.putExtra("EDITED_INDEX", position)
                intent.putExtra("NB_TAB", pageIndex)
                startActivity(intent)
            }
        }
    }
}
