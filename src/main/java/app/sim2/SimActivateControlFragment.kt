/*
 * Shows a check screen where the user confirms whether the displayed mobile line is the one whose
 * SIM they want to activate. The contract id and usage code come from the fragment arguments. They
 * are used to find the matching usage in the session's contracts, and that usage's formatted line
 * fills the description. Answering yes enables the validate button, which opens
 * SimActivateActivity with the same ids. Answering no reveals a message view whose action depends
 * on whether there is exactly one usage. The choice is saved as an int on recreation, read back in
 * onCreateView and applied once in onResume.
 */
package app.sim2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.CommonUi
import app.util5.ContractIds
import app.util5.putBoolean2
import app.util5.putString2
import app.util5.toSpanned
import analytics4.AnalyticsTracker
import appointment2.IntentHelper
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.core.ui.buildDefaultAuthentDialog
import com.orange.care.core.ui.link.LinkOpener
import com.orange.care.equipment.ui.simactivate.SimActivateActivity
import com.orange.mysosh.R
import databinding.SimActivateControlFragmentBinding
import session.AppSession

import session.getContractsViewModel
class SimActivateControlFragment : IcsProgressFragment() {

    /**
     * Pending choice to restore, where 1 means yes and 2 means no; onCreateView replaces it with
     * the saved value or null, and onResume clears it after applying it.
     */
    private var checkedRadio: Int? = 0

    private lateinit var viewBinding: SimActivateControlFragmentBinding

    private var usageCode: String? = null
    private var contractId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contractId = ContractIds.getContractIdFromBundle(arguments)
        usageCode = arguments?.getString("extraUsageCode")

        AppSession.getContractsViewModel().selectedCid = usageCode

        viewBinding = SimActivateControlFragmentBinding.inflate(inflater, container, false)
        // Null when there is no saved state, so a fresh screen applies neither option in onResume.
        checkedRadio = savedInstanceState?.getInt(CHECKED_RADIO)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackPageView(440, "gestion", "verification_numero_ligne", "equipement", null, contractId, null, null)
        // The binding's view is the progress fragment's content (set once per created view).
        if (contentView == null) setContentView(viewBinding.root)
        setInitialTextContentDescription(viewBinding.getRoot())

        val contractsViewModel = AppSession.getContractsViewModel()
        val mobileUsages = contractsViewModel.contracts?.getUsages("31");
        // findLast keeps the last usage matching both the usage code and the contract id; when
        // none matches or the contracts are not loaded, the line shown in the description falls
        // back to an empty string.
        val relevantContractUsage = mobileUsages?.findLast { it.usageCode == usageCode && it.cid == contractId }

        setContentShown(true, false)
        activity?.setTitle(R.string.sim_activate_title)

        viewBinding.messageView.setTitle(R.string.sim_activate_control_message_title)
        val formattedUsageLine = relevantContractUsage?.usageLine?.let { AppUtils.formatPhoneNumber(it) } ?: ""

        viewBinding.simActivateControlFragmentTvDescription.text = getString(R.string.sim_activate_control_description, formattedUsageLine)
        val firstBulletLabel = getString(R.string.sim_activate_control_message_first_bullet)
        viewBinding.messageView.setFirstBulletLabel(firstBulletLabel.toSpanned())
        // Exactly one usage gets the single-line wording and an action that stores a pending deep
        // link and a logging-out flag before showing the authentication dialog; zero, several or
        // unloaded usages get the multi-line wording and an action that opens the in-app link
        // directly.
        if (mobileUsages != null && mobileUsages.size == 1) {
            val secondBulletLabel = getString(R.string.sim_activate_control_message_second_bullet_mono)
            viewBinding.messageView.setSecondBulletLabel(secondBulletLabel.toSpanned())
            viewBinding.messageView.btAction.text = getString(R.string.sim_activate_control_link_mono)
            ClickBinder.bindClick(viewBinding.messageView.btAction) {
                // The host activity must be a BottomNavigationActivity, since the cast below
                // throws otherwise.
                requireContext().putString2("IS_DEEPLINK_WAITING", "activer-sim")
                requireContext().putBoolean2("IS_LOGGING_OUT", true)
                (context as BottomNavigationActivity).buildDefaultAuthentDialog(CommonUi.getUserDisplayName())
            }
        } else {
            val secondBulletLabel = getString(R.string.sim_activate_control_message_second_bullet_multi)
            viewBinding.messageView.setSecondBulletLabel(secondBulletLabel.toSpanned())
            viewBinding.messageView.btAction.text = getString(R.string.sim_activate_control_link_multi)
            ClickBinder.bindClick(viewBinding.messageView.btAction) {
                val linkOpener = LinkOpener(
                    Link(
                        inApp = "activer-sim",
                    )
                )
                linkOpener.open(requireContext())
            }
        }

        if (checkedRadio == 1) {
            selectYes()
        } else if (checkedRadio == 2) {
            selectNo()
        }
        // Cleared so that later resumes keep whatever the user has checked since, instead of
        // reapplying the saved choice.
        checkedRadio = null
        // Runs even when nothing was restored, so a fresh screen starts with validate disabled and
        // the message hidden.
        updateValidateState()

        ClickBinder.bindClick(viewBinding.simActivateControlFragmentYes) {
            AnalyticsTracker.trackEvent(432, "activer_votre_carte_sim", "verification_ligne_oui", "verification_numero_ligne", "verification_ligne_oui", contractId, null, null)
            selectYes()
        }

        ClickBinder.bindClick(viewBinding.simActivateControlFragmentNo) {
            AnalyticsTracker.trackEvent(432, "activer_votre_carte_sim", "verification_ligne_non", "verification_numero_ligne", "verification_ligne_non", contractId, null, null)
            selectNo()
        }

        ClickBinder.bindClick(viewBinding.btValidate) {
            AnalyticsTracker.trackEvent(432, "activer_votre_carte_sim", "continuer", "verification_numero_ligne", "continuer", contractId, null, null)
            // Without a contract id the click only records the event and starts nothing.
            contractId?.let {
                val intent = IntentHelper.createIntentWithExtra(
                    requireContext(), SimActivateActivity::class.java, "ContractIdKey", it
                )
                // A missing usage code is replaced by a fixed default before it is passed on.
                intent.putExtra("extraUsageCode", usageCode ?: "31001")
                startActivity(intent)
            }
        }

        ClickBinder.bindClick(viewBinding.btCancel) {
            AnalyticsTracker.trackEvent(432, "activer_votre_carte_sim", "annuler", "verification_numero_ligne", "annuler", contractId, null, null)
            activity?.finish()
        }
    }

    /**
     * Makes yes the only checked option and hides the message; updateValidateState then enables
     * validate.
     */
    fun selectYes() {
        viewBinding.simActivateControlFragmentYes.checked = true
        viewBinding.simActivateControlFragmentNo.checked = false
        viewBinding.messageView.visibility = View.GONE
        updateValidateState()
    }

    /**
     * Makes no the only checked option and shows the message; updateValidateState then disables
     * validate.
     */
    fun selectNo() {
        viewBinding.simActivateControlFragmentYes.checked = false
        viewBinding.simActivateControlFragmentNo.checked = true
        viewBinding.messageView.visibility = View.VISIBLE
        updateValidateState()
    }

    private fun updateValidateState(){
        // Validate is enabled only while yes is checked, and the message is shown only while no is
        // checked, so with neither checked both stay off.
        viewBinding.btValidate.isEnabled = viewBinding.simActivateControlFragmentYes.checked
        if (viewBinding.simActivateControlFragmentNo.checked) {
            viewBinding.messageView.visibility = View.VISIBLE
        } else {
            viewBinding.messageView.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 1: "yes" checked, 2: "no" checked, 0: nothing checked
        val radioChecked = when {
            viewBinding.simActivateControlFragmentYes.checked -> 1
            viewBinding.simActivateControlFragmentNo.checked -> 2
            else -> 0
        }
        outState.putInt(CHECKED_RADIO, radioChecked)
    }

    companion object {

        private const val CHECKED_RADIO = "CHECKED_RADIO"
    }
}
