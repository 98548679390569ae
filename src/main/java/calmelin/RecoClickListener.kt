/*
 * On a recommendation click, sends a CymeZa "click" capping event when a tracking code is present,
 * then opens the recommendation link with the family advantage page labels.
 */
package calmelin

import android.view.View
import app.billing.ApiClientFactory
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.notification.business.CymeZaManager
import com.orange.care.reco.model.RecoStructure
import app.config4.ProviderRegistry
import app.notification.CymeZaHolder
import app.navigation.links.AppConfig

/**
 * Lorsqu'on clique sur une reco, on déclenche le lien associé. Pour stat CymeZa on passe les trks associés aussi.
 */
class RecoClickListener(private val mTrk: String?,
                        private val mReco: RecoStructure,
                        private val mFragment: CalmeLinFragment)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        if(mTrk != null) {
            // Both codes are joined with a comma when both exist, so code A with secondary B gives
            // "A,B"; otherwise the code alone is used, and it may be null.
            val clickTrkCode = mReco.let {
                return@let if(it?.code != null && it?.secondaryCode != null) {
                    it?.code + "," + it?.secondaryCode
                } else {
                    it?.code
                }
            }
            // CymeZaManager créé au premier clic
            if (CymeZaHolder.cymeZaManager == null) {
                val context = ProviderRegistry.getContextProvider()!!.getContext()
                CymeZaHolder.cymeZaManager = CymeZaManager(context, ApiClientFactory(context, AppConfig.cymeZaUrl, true))
            }
            // advTracker is force-unwrapped; if it is null this throws before the link opens.
            CymeZaHolder.cymeZaManager!!.sendCappingWithCodes("click", clickTrkCode, mReco.advTracker!!, mTrk)
        }
        // The link opens whether or not tracking ran.
        LinkOpener(mReco.link).open(mFragment.requireContext(), "recommandation_commerciale", mReco.buttonLabel, "avantages_famille", "famille")
    }
}
