/*
 * Shows and edits a box's standby settings. onCreateView registers observers on four LiveData
 * streams of the fragment's HomelanVM, and onResume inflates the layout, looks up every view, puts
 * both switches into a loading state and calls getStandby. Results come back through those
 * observers, which stop the spinners, flip a switch back when a request fails, and pass the state
 * on to separate observer classes. A standby change goes through a dialog built by
 * showConfirmDialog, whose buttons call onClick, which sends the switch's checked state to
 * setStandby. The planning switch goes through togglePlanning and the toggleSchedule stream, and
 * the energy section is filled from the manager's stored consumption when its stream succeeds.
 */
package app.standby

import app.appointment.model.ApiResult2
import analytics4.AnalyticsTracker
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import app.config4.CoreApplication
import app.config4.UrlResolver
import app.standby.EnergyConsumptionHistoryFragment.IntegerEnergyFormatter
import app.util5.AppUtils
import app.util5.ClickBinder
import app.util5.ContractIds
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.model.vm.HomelanVM
import com.orange.care.mlb.model.ScheduleValue
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1SwitchList
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * StandbyFragement.
 */
class StandbyFragment : IcsProgressFragment(), DialogInterface.OnClickListener {

    /**
     * View references stay null until onResume looks them up, and most uses go through safe calls,
     * so an update that arrives before the layout exists changes nothing on screen.
     */
    var deepMessageView: Ob1MessageView? = null
    var unavailableMessageView: Ob1MessageView? = null
    var energyDateView: TextView? = null

    var energyPersoTitleLayout: LinearLayout? = null
    var energyPersoTitleView: TextView? = null
    var energyPersoDescView: TextView? = null
    var energyLinkButton: Ob1LinkButton? = null
    var energyGroupTitleLayout: LinearLayout? = null
    var energyGroupTitleView: TextView? = null
    var energyGroupDescView: TextView? = null
    var loadingProgress: ProgressBar? = null

    var standbySwitchList: Ob1SwitchList? = null
    var planningSwitchList: Ob1SwitchList? = null
    var veilleItem1: Ob1ListItem? = null
    var veilleItem2: Ob1ListItem? = null
    var managePlanningItem: Ob1ListItem? = null
    var energyHistoryItem: Ob1ListItem? = null
    var energyCalculationItem: Ob1ListItem? = null
    var backgroundView: View? = null
    var sleepImageView: ImageView? = null

    /**
     * viewModels() scopes this instance to the fragment, so the observers, click handlers and
     * onResume all reach the same one, and it outlives configuration changes.
     */
    val homelanVm: HomelanVM by viewModels()

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed; the page
     * layout itself is only set later, in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Listeners
        homelanVm.getStandby.observe(viewLifecycleOwner) { state ->

            if (state is ApiResult2.Success) {
                // A successful load only ends the switch's spinner here; the state is then passed
                // on to StandbyLoadObserver below.
                standbySwitchList?.showLoading(false)
            }

            if (state is ApiResult2.Failure) {
                //event set when switch state has to be reverted because server returned an error
                standbySwitchList?.checked = !standbySwitchList!!.checked
                standbySwitchList?.showLoading(false)
            }
            // then the box's standby is shown (level, switch, planning and energy use asked for)
            state?.let { StandbyLoadObserver(this)(it) }
        }

        homelanVm.getSchedule.observe(viewLifecycleOwner) { state ->
            if (state is ApiResult2.Success || state is ApiResult2.Failure) {
                // onResume disabled the planning switch and made it spin, so either final outcome
                // enables it again and rebinds its click to togglePlanning, which removes that
                // click while a toggle runs.
                planningSwitchList?.isEnabled = true
                planningSwitchList?.showLoading(false)
                planningSwitchList?.setOnClickListener { togglePlanning() }
            }
            // then the switch shows the box's schedule (or, on error, a tap asks again)
            state?.let { HomelanStateObserver(this)(it) }
        }

        // Unlike getSchedule, every state reaching this stream, not only Success or Failure,
        // enables the switch again and rebinds togglePlanning.
        homelanVm.toggleSchedule.observe(viewLifecycleOwner) { state ->
            planningSwitchList?.isEnabled = true
            planningSwitchList?.showLoading(false)
            planningSwitchList?.setOnClickListener { togglePlanning() }
            if (state is ApiResult2.Failure) {
                // On failure the checked state is flipped back, undoing the change made when the
                // switch was tapped.
                planningSwitchList?.checked = !planningSwitchList!!.checked
            }
        }

        // The energy use (as com/orange/care/djingo/DjingoStateHandler, kind 1, draws it): its month, the box's
        // saving and the average one, the KPI's success or error tracked.
        homelanVm.getEnergyConsumption.observe(viewLifecycleOwner) { result ->
            if (result is ApiResult2.Empty) {
                // Empty only shows the energy spinner; every other view keeps its state until
                // Success or Failure arrives.
                loadingProgress?.visibility = View.VISIBLE
            } else if (result is ApiResult2.Success) {
                loadingProgress?.visibility = View.INVISIBLE
                unavailableMessageView?.visibility = View.GONE
                // Values are read from the manager and not from the result, so a null consumption
                // here leaves the section as it was, apart from the spinner and the hidden
                // unavailable message.
                val consumption = homelanVm.homelanManager.energyConsumption
                val current = consumption?.powerUsage?.current
                if (consumption != null) {
                    // sent is true as soon as a consumption total exists, whatever the schedule
                    // says.
                    val sent = current?.consumptionTotal != null
                    energyDateView?.text = AppUtils.formatMonthYear(consumption.referenceDate)
                    energyPersoTitleLayout?.visibility = View.VISIBLE
                    energyPersoDescView?.visibility = View.VISIBLE
                    energyGroupTitleLayout?.visibility = View.VISIBLE
                    // When valueParc is null the group layout is still made visible, keeping
                    // whatever title text it already had, and the group description is left as it
                    // was.
                    current?.standbyEconomy?.valueParc?.let {
                        energyGroupTitleView?.text = IntegerEnergyFormatter().getFormattedValue(it)
                        energyGroupDescView?.visibility = View.VISIBLE
                        // Reuses the text just formatted into the title view.
                        energyGroupDescView?.text = getString(R.string.zenlania_nominal_eco_mode_energy_consumption_activated_group_desc, energyGroupTitleView?.text)
                    }
                    // only an explicitly disabled schedule without any consumption total asks the user to activate
                    if (homelanVm.homelanManager.scheduleValue?.enable != false || sent) {
                        // The success KPI is tracked only in this branch, not when the user is
                        // asked to activate.
                        AnalyticsTracker.track(432, "mode_veille_elbedex_suivi_conso", "recuperer_kpi_conso_succes_mode_veille_elbedex_suivi_conso", "mode_veille_elbedex", "recuperer_kpi_conso_succes_mode_veille_elbedex_suivi_conso", homelanVm.cid, null, null)
                        energyLinkButton?.visibility = View.GONE
                        val economy = current?.standbyEconomy
                        // Real figures need all three of total, ratio and economy value; if any is
                        // missing, the just-activated texts are shown instead.
                        if (current?.consumptionTotal != null && economy?.ratio != null && economy.economyValue != null) {
                            val formatter = IntegerEnergyFormatter()
                            energyPersoTitleView?.text = formatter.getFormattedValue(economy.economyValue!!)
                            // The ratio is in hundredths, printed with two decimals: 1234 gives "12.34", 5 gives "0.05".
                            val rounded = DecimalFormat("#0.00").apply { roundingMode = RoundingMode.HALF_UP }.format(economy.ratio!!.toFloat() / 100F)
                            // Flag 0 is Html.FROM_HTML_MODE_LEGACY; the string receives the
                            // formatted saving, the two-decimal ratio with a percent sign and the
                            // formatted total, in that order.
                            energyPersoDescView?.text = Html.fromHtml(getString(R.string.zenlania_nominal_eco_mode_energy_consumption_activated_desc,
                                formatter.getFormattedValue(economy.economyValue!!), "$rounded%", formatter.getFormattedValue(current.consumptionTotal!!)), 0)
                        } else {
                            energyPersoTitleView?.text = getString(R.string.zenlania_nominal_eco_energy_consumption_just_activated_title)
                            energyPersoDescView?.text = getString(R.string.zenlania_nominal_eco_energy_consumption_just_activated_desc)
                        }
                    } else {
                        // Reached only when the schedule's enable is false and no total was sent;
                        // the link button, bound to PlanningClickHandler in onResume, is shown
                        // along with the activate texts.
                        energyLinkButton?.visibility = View.VISIBLE
                        energyPersoTitleView?.text = getString(R.string.zenlania_nominal_eco_mode_energy_consumption_activate_title)
                        energyPersoDescView?.text = getString(R.string.zenlania_nominal_eco_mode_energy_consumption_activate_desc)
                    }
                }
            } else if (result is ApiResult2.Failure) {
                // Failure hides every energy section and clears the date, so values from an earlier success do not stay.
                loadingProgress?.visibility = View.INVISIBLE
                // Same tracking call as on success, with the error event names.
                AnalyticsTracker.track(432, "mode_veille_elbedex_suivi_conso", "recuperer_kpi_conso_erreur_mode_veille_elbedex_suivi_conso", "mode_veille_elbedex", "recuperer_kpi_conso_erreur_mode_veille_elbedex_suivi_conso", homelanVm.cid, null, null)
                unavailableMessageView?.visibility = View.VISIBLE
                energyPersoTitleLayout?.visibility = View.GONE
                energyPersoDescView?.visibility = View.GONE
                energyLinkButton?.visibility = View.GONE
                energyGroupTitleLayout?.visibility = View.GONE
                energyGroupDescView?.visibility = View.GONE
                energyDateView?.text = ""
            }
        }

        // The base class builds the returned view; onResume later calls setContentView with the
        // standby layout.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // The contract id is read from the arguments only while the view model has none;
        // requireArguments throws when the fragment was created without arguments.
        if (homelanVm.cid == null) homelanVm.cid = ContractIds.getContractIdFromBundle(requireArguments())

        // The page is rebuilt on the first resume or when the manager asks for a reload; every
        // other resume returns here, keeping the current views, listeners and shown values.
        if (contentView == null || homelanVm.homelanManager.isShouldReload) {
            setContentShown(false, true)
        } else {
            return
        }

        activity?.setTitle(R.string.zenlania_nominal_eco_mode_page_title)
        // Each rebuild sets a new layout, so every view reference below is looked up again and
        // every click is bound again.
        setContentView(R.layout.fragment_zenlania_nominal_eco_mode)

        // Tracking page vue
        AnalyticsTracker.trackPage(
            312,
            "digital_home", "mode_veille_elbedex", "mode_veille", null, homelanVm.cid,
            if (UrlResolver.useSoshTheme) "HmEqbsi5" else "J4eOBKNz",
            null
        )

        // retrieve layout
        loadingProgress = contentView!!.findViewById(R.id.loading_energy_consumption)

        standbySwitchList = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_osl_veille_activate)

        veilleItem1 = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_oli_veille1)
        veilleItem2 = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_oli_veille2)

        backgroundView = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_ll_background)
        sleepImageView = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_iv_sleep)

        deepMessageView = contentView!!.findViewById(R.id.fragment_zenlania_nominal_veille_omv_deep)
        unavailableMessageView = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_omv_energy_consumption_unavailable)
        energyDateView = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_tv_energy_consumption_date)

        planningSwitchList = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_osl_planning)

        managePlanningItem = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_oli_manage_planning)
        energyHistoryItem = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_oli_energy_history)
        energyCalculationItem = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_oli_energy_calculation)

        energyPersoTitleLayout = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_ll_energy_consumption_title_perso)
        energyPersoTitleView = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_tv_energy_consumption_title_perso)
        energyPersoDescView = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_tv_energy_consumption_desc_perso)
        energyLinkButton = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_olb_energy_consumption_link_perso)

        energyGroupTitleLayout = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_ll_energy_consumption_title_group)
        energyGroupTitleView = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_tv_energy_consumption_title_group)
        energyGroupDescView = contentView!!.findViewById(R.id.fragment_safra_nominal_veille_tv_energy_consumption_desc_group)

        // Resets the page to a loading state: the first level's description is emptied, both
        // switches spin, the planning switch is disabled until getSchedule ends, the messages are
        // hidden and the date is cleared.
        veilleItem1?.setDescription("")
        standbySwitchList?.showLoading(true)
        planningSwitchList?.isEnabled = false
        planningSwitchList?.showLoading(true)
        deepMessageView?.visibility = View.GONE
        unavailableMessageView?.visibility = View.GONE
        energyDateView?.text = ""

        // Getting standby status from backoffice
        homelanVm.getStandby()
        // Clicks go through ClickBinder; the standby switch gets a lambda that passes the clicked
        // view to ActionClickHandler, while the other items are given handler objects directly.
        standbySwitchList?.also {
            ClickBinder.bind(it) { v -> ActionClickHandler(this, 0).invoke(v) }
        }
        veilleItem1?.also {
            ClickBinder.bind(it, StandbyLevelClickHandler(this))
        }
        veilleItem2?.also {
            ClickBinder.bind(it, ClickHandler(this, 0))
        }
        managePlanningItem?.also {
            ClickBinder.bind(it, ManageSchedulePlanningClick(this))
        }
        energyHistoryItem?.also {
            ClickBinder.bind(it, EnergyHistoryClick(this))
        }
        energyCalculationItem?.also {
            ClickBinder.bind(it, EnergyCalculationClick(this))
        }
        energyLinkButton?.also {
            ClickBinder.bind(it, PlanningClickHandler(this))
        }
    }

    /**
     * Builds a confirmation dialog whose positive button shows action_id and whose negative button
     * shows button_cancel, both reporting to onClick on this fragment. A title_id or message_id of
     * 0 or less is left out, so showConfirmDialog(0, m, a) gives a dialog with no title.
     */
    fun showConfirmDialog(title_id: Int, message_id: Int, action_id: Int) {

        // setCancelable(false) stops the back key from closing the dialog, so it ends only through
        // one of its buttons.
        val alert = AlertDialog.Builder(requireContext(), CoreApplication.ThemeHelper.getDialogThemeRes())
            .setCancelable(false)
            .setPositiveButton(action_id, this)
            .setNegativeButton(R.string.button_cancel, this)
        if (title_id > 0) alert.setTitle(title_id)
        if (message_id > 0) alert.setMessage(message_id)

        val dialog = alert.show()
        // Don't dismiss when clicking outside the dialog
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Only the positive and negative buttons act; any other value of which is ignored.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                standbySwitchList?.showLoading(true)
                // Calling setStandby backoffice
                homelanVm.setStandby(standbySwitchList!!.checked)
                // Earlier observers are removed before a new one is added, so confirming several
                // times on the same view does not stack observers that would each run
                // StandbyUpdateObserver.
                homelanVm.setStandby.removeObservers(viewLifecycleOwner)
                homelanVm.setStandby.observe(viewLifecycleOwner) { state ->
                    if (state is ApiResult2.Success || state is ApiResult2.Failure) {
                        // Only final states stop the spinner, while every state, including ones
                        // before a result, reaches StandbyUpdateObserver.
                        standbySwitchList?.showLoading(false)
                    }
                    StandbyUpdateObserver(this)(state)
                }
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                //event set when switch state has to be reverted because user didn't confirm the intent
                standbySwitchList?.showLoading(false)
                standbySwitchList!!.checked = !standbySwitchList!!.checked
            }
            else -> {}
        }
    }


    /** The planning switch shows [schedule] (ScheduleStateUpdater). */
    fun updateScheduleState(schedule: ScheduleValue) = ScheduleStateUpdater(this, schedule).run()

    /**
     * The switch's checked state only picks the analytics label. The method then shows loading,
     * removes the click so taps are ignored while the request runs, and calls toggleSchedule; the
     * toggleSchedule observer binds the click again.
     */
    fun togglePlanning() {
        // Disable button and mark as in progress
        val checked = planningSwitchList?.checkable?.isChecked == true

        // Tracking clic bouton activer/desactiver planning
        AnalyticsTracker.trackEvent(
            432, "mode_veille_elbedex",
            "activer_planning_mode_veille_elbedex",
            "mode_veille_elbedex",
            if (checked) "planning_active_mode_veille_elbedex" else "planning_desactive_mode_veille_elbedex",
            homelanVm.cid,
            null, null
        )
        planningSwitchList?.showLoading(true)

        // Call homelan switch service
        planningSwitchList?.setOnClickListener(null)
        homelanVm.toggleSchedule()
    }

}
