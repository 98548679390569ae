/*
 * Lists parental-control advice topics and an external advice link, and opens a separate activity
 * for each topic. onCreateView stores the contract ID from the arguments in AdviseViewModel as
 * trackingId and inflates the binding. onResume then reports a page view, fills in the link text
 * and wires every click listener, so the listeners are set again on each resume. openAdvise sends
 * that same trackingId with the click event and passes it, with the chosen advice ID, to
 * PcAdviseContainerActivity.
 */
package parentalcontrol2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import analytics4.AnalyticsTracker
import com.orange.care.equipment.ui.parentalcontrol.advise.PcAdviseContainerActivity
import app.config4.UrlResolver
import app.config4.RemoteConfig
import app.ui.binding.FragmentParentalControlAdviseBinding
import app.util5.ContractIds
import app.util5.ThrottledClickListener
import app.util5.ViewFunctionAdapter

class ParentalAdviseFragment : Fragment() {

    final val viewModel: AdviseViewModel by viewModels()

    lateinit var viewBinding: FragmentParentalControlAdviseBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Get contract ID
        viewModel.trackingId = ContractIds.getContractIdFromBundle(arguments)
        viewBinding = FragmentParentalControlAdviseBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.pageRefresh(
            312, "digital_home", "controle_parental_elbedex_conseils", "controle_parental", null,
            viewModel.trackingId, if (UrlResolver.useSoshTheme) "HH4GYIap" else "gK538l2N", null
        )
        // Fall back to the default link when the remote value is empty
        val parentAdviseLink = RemoteConfig.getString("key_url_parent_advise_link").ifEmpty { "https://family-tips.example" }
        val schemeUrl = "https://"
        viewBinding.fragmentParentalControlLinkText.text = when {
            parentAdviseLink.startsWith(schemeUrl) -> parentAdviseLink.substring(schemeUrl.length)
            else -> parentAdviseLink
        }
        // The link button gets the full link, prefix included, through
        // ParentalAdviceClickListener. Each button's action is wrapped in ViewFunctionAdapter and
        // then ThrottledClickListener.
        viewBinding.fragmentParentalControlLinkBtn.setOnClickListener(ThrottledClickListener(ViewFunctionAdapter(ParentalAdviceClickListener(0, this, parentAdviseLink))))
        viewBinding.fragmentPacaOliSleep.setOnClickListener(ThrottledClickListener(ViewFunctionAdapter { openAdvise("ID_ADVISE_SLEEP", "droit_dormir") }))
        viewBinding.fragmentPacaOliInternet.setOnClickListener(ThrottledClickListener(ViewFunctionAdapter { openAdvise("ID_ADVISE_INTERNET", "bienfaits_internet") }))
        viewBinding.fragmentPacaOliScreen.setOnClickListener(ThrottledClickListener(ViewFunctionAdapter { openAdvise("ID_ADVISE_SCREEN", "ecran_et_enfant") }))
        viewBinding.fragmentPacaOliParents.setOnClickListener(ThrottledClickListener(ViewFunctionAdapter { openAdvise("ID_ADVISE_PARENTS", "role_des_parents_sur_internet") }))
        viewBinding.fragmentPacaOliRules.setOnClickListener(ThrottledClickListener(ViewFunctionAdapter { openAdvise("ID_ADVISE_RULES", "internet_et_regles_de_vie") }))
    }

    private fun openLink(link: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    /**
     * Tracks the click under the given category, then starts PcAdviseContainerActivity with
     * adviseId under "KEY_ADVISE_ID", the same key AdviseLayoutFragment reads from its arguments.
     */
    fun openAdvise(adviseId: String, category: String)  {
        val adviseTrackId = viewModel.trackingId
        AnalyticsTracker.trackEvent(432, "controle_parental_elbedex_conseils", category, "controle_parental_elbedex_conseils", category, adviseTrackId, null, null)
        val intent = Intent(context, PcAdviseContainerActivity::class.java)
        intent.putExtra("KEY_ADVISE_ID", adviseId)
        // Put contract ID in the intent
        ContractIds.putContractIdInIntent(adviseTrackId, intent)
        startActivity(intent)
    }
}
