/*
 * Shows a screen for choosing between a WEAK and a DEEP standby level and sends the choice through
 * HomelanVM. onCreateView registers an observer on getStandby before any request is made. The
 * first onResume then sets the layout, disables the two lists and the validate button, and asks
 * the view model for the current standby and the energy consumption. applyStandbyValue ticks the
 * level it is given and re-enables the controls, or locks them behind a blocking dialog when
 * standby is enabled. A positive dialog click, handled in onClick, sends the chosen level and
 * observes setStandby.
 */
package app.standby

import app.config4.UrlResolver

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.mlb.model.StandbyValue
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1RadioButtonList
import analytics4.AnalyticsTracker
import session.AppSession
import app.util5.ContractIds
import app.util5.bind
import app.config4.CoreApplication.ThemeHelper
import java.util.Objects

/**
 * The fragment is its own DialogInterface.OnClickListener, so it can be passed directly as a
 * dialog button listener.
 */
class StandbyChangeFragment : IcsProgressFragment(),
        DialogInterface.OnClickListener {

    /**
     * View references stay null until the first onResume looks them up, which is why they are used
     * through safe calls.
     */
    var weakModeList: Ob1RadioButtonList? = null
    var deepModeList: Ob1RadioButtonList? = null
    var validateButton: Button? = null
    var cancelButton: Button? = null
    var messageView: Ob1MessageView? = null
    var onboardTextView: TextView? = null

    /**
     * viewModels() scopes this to the fragment, so cid, fromOnboard and initialMode live as long
     * as the fragment.
     */
    val homelanVm: HomelanVM by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The observer is registered before onResume calls getStandby(), and a new
        // StandbyStateObserver is built for each emitted value.
        homelanVm.getStandby.observe(viewLifecycleOwner, Observer { StandbyStateObserver(this).invoke(it) })
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The content is only built on the first resume
        if (contentView == null) {

            setContentShown(false, true)

            // cid and fromOnboard are stored before the requests and the onboarding check below
            // read them; fromOnboard is false when the argument is missing.
            homelanVm.cid = ContractIds.getContractIdFromBundle(requireArguments())
            homelanVm.fromOnboard = requireArguments().getBoolean("onboard", false)

            requireActivity().setTitle(R.string.zenlania_nominal_eco_mode_change_page_title)

            setContentView(R.layout.fragment_zenlania_nominal_eco_mode_change)

            setContentShown(true, true)

            AnalyticsTracker.trackPage(312, "digital_home", "niveau_veille_elbedex",
                    "niveau_veille_elbedex", null, homelanVm.cid,
                    if (UrlResolver.useSoshTheme) "WY5qkihb" else "wK0PT1Nh", null)

            weakModeList = contentView.findViewById(R.id.fragment_zenlania_nominal_stanby_change_orl_weak)
            deepModeList = contentView.findViewById(R.id.fragment_zenlania_nominal_stanby_change_orl_deep)
            validateButton = contentView.findViewById(R.id.bt_validate)
            cancelButton = contentView.findViewById(R.id.bt_cancel)
            messageView = contentView.findViewById(R.id.fragment_zenlania_nominal_stanby_change_omv_message)
            onboardTextView = contentView.findViewById(R.id.fragment_zenlania_nominal_stanby_change_tv_onboard)

            // The request is made only after the views are found, so its result has lists to fill.
            homelanVm.getStandby()
            validateButton?.bind(EcoModeDialogClick(this)::invoke)

            homelanVm.getEnergyConsumption()

            cancelButton?.bind(FinishActivityClick(this))
            weakModeList?.bind { v -> CheckableResetHandler(0, this).invoke(v) }
            deepModeList?.bind { v -> ListResetHandler(0, this).invoke(v) }

            // The controls stay disabled until applyStandbyValue enables them, so nothing can be
            // validated before the current level is known.
            deepModeList?.isEnabled = false
            weakModeList?.isEnabled = false
            validateButton?.isEnabled = false

            // Default texts and visibilities are set first and then overridden for onboarding, so
            // both flows start from the same known state.
            cancelButton?.visibility = View.VISIBLE
            validateButton?.text = getString(R.string.ob1_button_validate)
            onboardTextView?.visibility = View.GONE
            messageView?.setTitle(R.string.zenlania_nominal_eco_mode_change_message)

            // fromOnboard is a nullable Boolean, so only an explicit true selects the onboarding
            // texts.
            if(homelanVm.fromOnboard == true){
                cancelButton?.visibility = View.GONE
                onboardTextView?.visibility = View.VISIBLE
                validateButton?.text = getString(R.string.zenlania_nominal_eco_mode_save)
                messageView?.setTitle(R.string.zenlania_nominal_eco_mode_onboard_message)
                requireActivity().setTitle(R.string.zenlania_nominal_eco_mode_onboard_title)
            }
        }
    }

    /**
     * With a null standby, the controls stay disabled and only the onboarding check at the end
     * runs.
     */
    fun applyStandbyValue(standby: StandbyValue?, fromOnboard : Boolean?) {
        Objects.toString(standby)
        standby?.let { standbyValue ->

            arrayOf(deepModeList, weakModeList, validateButton).forEach {
                it?.isEnabled = true
            }

            // Any level other than "DEEP", including null, is treated as WEAK and ticks the weak
            // list; initialMode keeps the level shown on load in the view model.
            when (standbyValue.level) {
                "DEEP" -> {
                    homelanVm.initialMode = "DEEP"
                    weakModeList?.checked = false
                    deepModeList?.checked = true
                }
                else -> {
                    homelanVm.initialMode = "WEAK"
                    weakModeList?.checked = true
                    deepModeList?.checked = false
                }
            }

            // When standby is enabled, the level cannot be changed: the controls just enabled are
            // disabled again and a dialog is shown whose only button is a negative OK.
            if (standbyValue.enable) {
                arrayOf(deepModeList, weakModeList, validateButton).forEach {
                    it?.isEnabled = false
                }
                val builder = AlertDialog.Builder(requireContext(), ThemeHelper.getDialogThemeRes())
                        .setCancelable(false)
                        .setNegativeButton(R.string.ob1_button_ok, this)
                with(builder) {
                    setTitle(R.string.zenlania_nominal_eco_mode_deep_info_title)
                    setMessage(R.string.zenlania_nominal_eco_mode_info_label)
                    val alertDialog: AlertDialog = show()
                    // Together with setCancelable(false), this leaves the OK button as the only
                    // way to close the dialog.
                    alertDialog.setCanceledOnTouchOutside(false)
                }
            }
        }

        // This runs whether or not standby was null: in the onboarding flow, every call refreshes
        // the session and closes the activity.
        if (fromOnboard == true) {
           AppSession.refreshAll()
            requireActivity().finish()
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Negative and neutral clicks return here, so OK in the info dialog only dismisses it.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return
        }
        AnalyticsTracker.trackEvent(432, "niveau_veille_elbedex",
                "valider_niveau_veille_elbedex", "niveau_veille_elbedex", if (deepModeList?.checked == true) "veille_profonde_elbedex" else "veille_legere_elbedex", homelanVm.cid,
                null, null)

        // The level is read from the deep list at click time: checked gives "DEEP", while
        // unchecked or a null list gives "WEAK"; the same test picks the analytics label above.
        homelanVm.setStandby(level = if (deepModeList?.checked == true) "DEEP" else "WEAK")
        // Existing observers are removed first so repeated validations do not stack
        // PatienceStateHandler instances on the same LiveData.
        homelanVm.setStandby.removeObservers(viewLifecycleOwner)
        homelanVm.setStandby.observe(viewLifecycleOwner, Observer(PatienceStateHandler(this)))
    }
}
