/*
 * Shows a device's weekly schedule screen, picking an eco-mode or normal layout and then either a
 * slot list or an empty state from the schedule held by the view model's homelan manager.
 * showContent renders that state, logs a page view and wires the add and delete buttons.
 * onClickSureDelete swaps the delete button for a progress bar before calling deletePlanning, and
 * the LiveData observers registered in onCreateView react to the results. On back, a disabled but
 * non-empty schedule prompts the user to activate it before leaving, and every back request sets
 * isShouldReload.
 */
package app.zenlania.scheduling

import analytics4.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.equipment.ui.schedule.days.ZenlaniaSchedulingDaysActivity
import com.orange.care.mlb.model.ScheduleType
import com.orange.mysosh.R
import app.config4.CoreApplication
import app.config4.UrlResolver
import app.equipment.HomeLanEquipmentCache
import app.compose.screens.ActionClickListener
import app.scheduling.DialogConfirmListener
import app.scheduling.SchedulingDayFragment
import app.scheduling.SetRestrictionCoroutine
import app.textfield.ClickHandler
import kotlinx.coroutines.launch
import session.AppSession
import session.getContractsViewModel

/**
 * showContent only assigns deleteButtonLayout and deleteProgressBar in the branch with slots, so
 * they stay null otherwise and the safe calls in onClickSureDelete then do nothing.
 */
class ZenlaniaSchedulingDaysFragment : SchedulingDayFragment() {
	var deleteButtonLayout: LinearLayout? = null
	var deleteProgressBar: ProgressBar? = null
	var loadingLayout: View? = null

	override fun showContent() {
		// The layout is chosen again on every call from the default manager's eco mode, so both
		// layouts must provide the ids looked up below or the non-null findViewById calls will
		// fail.
		if (HomeLanEquipmentCache.getDefaultManager().isEcoMode) {
			setContentView(R.layout.fragment_zenlania_scheduling_days_eco_mode)
		} else {
			setContentView(R.layout.fragment_zenlania_scheduling_days)
		}
		setContentShown(true, true)

		// This is looked up before the data check, so the activation overlay is hidden on every
		// render, even when no schedule is loaded.
		loadingLayout = contentView.findViewById(R.id.fragment_zenlania_scheduling_days_ll)
		loadingLayout?.visibility = View.GONE
		val data = viewModel.homelanManager.scheduleValue
		// With a null scheduleValue, only the layout and the hidden overlay are applied, and
		// neither the planning section nor the empty section is toggled.
		if (null != data) {
			// An empty slots list is treated the same as null slots and falls through to the
			// no-planning branch.
			if (null != data.slots && data.slots!!.isNotEmpty()) {
				AnalyticsTracker.trackPage(
					312,
					"digital_home",
					"planifier_semainier_elbedex",
					"planifier_semainier_elbedex",
					null,
					AppSession.getContractsViewModel().selectedCid,
					if (UrlResolver.useSoshTheme) "geJSxZ7M" else "xeTaGZO0",
					null
				)
				// The legend is visible only when availableTypes contains STANDBY; a null
				// availableTypes hides it.
				contentView.findViewById<View>(R.id.fragment_zenlania_scheduling_legend).setVisibility(
					if (null != data.availableTypes && data.availableTypes!!.contains(
							ScheduleType.STANDBY
						)
					)
						View.VISIBLE
					else
						View.GONE
				)

				contentView.findViewById<View>(R.id.fragment_zenlania_scheduling_no_planning_ll)
					.setVisibility(View.GONE)
				contentView.findViewById<View>(R.id.fragment_zenlania_scheduling_planning_ll)
					.setVisibility(View.VISIBLE)
				val recyclerView = contentView.findViewById<RecyclerView>(R.id.fragment_zenlania_scheduling_rv)
				recyclerView.setLayoutManager(LinearLayoutManager(getActivity()))
				// A new adapter is built on each render from the current slots list.
				val adapter = DaysAdapter(
					viewModel.deviceId, data.slots!!,
					getContext(), false
				)
				recyclerView.setAdapter(adapter)

				val addBtn =
					contentView.findViewById<Button>(R.id.fragment_zenlania_scheduling_planning_btn_add_schedule)
				addBtn?.setOnClickListener(ActionClickListener(this, 1))

				deleteProgressBar =
					contentView.findViewById(R.id.zenlania_scheduling_delete_btn_pb)
				deleteButtonLayout =
					contentView.findViewById(R.id.zenlania_scheduling_delete_btn)
				// When the layout has no delete button, deleteButtonLayout becomes null here and
				// both the label and the listener are skipped.
				if (null != deleteButtonLayout) {
					val deleteTv =
						deleteButtonLayout!!.findViewById<TextView>(R.id.zenlania_scheduling_delete_btn_tv)
					if (null != deleteTv) {
						deleteTv.text = resources.getString(R.string.zenlania_scheduling_days_page_btn_delete)
					}
				}

				if (null != deleteButtonLayout) {
					deleteButtonLayout!!.setOnClickListener(DaysClickListener(this, 0))
				}
			} else {
				// No planning configuration
				AnalyticsTracker.trackPage(
					312,
					"digital_home",
					"planifier_aucune_plage_elbedex",
					"planifier_aucune_plage_elbedex",
					null,
					AppSession.getContractsViewModel().selectedCid,
					if (UrlResolver.useSoshTheme) "dhdtrSM3" else "USjtzTuG",
					null
				)
				contentView.findViewById<View>(R.id.fragment_zenlania_scheduling_no_planning_ll)
					.setVisibility(View.VISIBLE)
				contentView.findViewById<View>(R.id.fragment_zenlania_scheduling_planning_ll)
					.setVisibility(View.GONE)
				val addBtn =
					contentView.findViewById<Button>(R.id.fragment_zenlania_scheduling_no_planning_btn_add_schedule)
				addBtn?.setOnClickListener(PlanningEmptyClick(this))
			}
		}
	}

	fun onBackRequested() {
		val data = viewModel.homelanManager.scheduleValue
		// enable must be exactly false, so a null enable goes straight back. For example,
		// enable=false with two slots shows the dialog, while enable=false with no slots leaves at
		// once.
		if (null != data && data.enable == false && null != data.slots && !data.slots!!.isEmpty()) {
			AlertDialog.Builder(requireContext(), CoreApplication.ThemeHelper.getDialogThemeRes())
				.setCancelable(true)
				.setTitle(R.string.zenlania_scheduling_days_activate_planning_title)
				.setMessage(R.string.zenlania_scheduling_days_activate_planning_message)
				.setPositiveButton(R.string.zenlania_scheduling_days_activate_planning_positive) { _, _ ->
					onClickActivatePlanning()
				}
				.setNegativeButton(R.string.zenlania_scheduling_days_activate_planning_negative, DialogConfirmListener(::displayBackScreen))
				.show()
			// The flag is set as soon as the dialog is shown, whatever the user picks. The return
			// keeps the screen open until the negative button calls displayBackScreen or
			// activation succeeds.
			viewModel.homelanManager.isShouldReload = true
			return
		}
		displayBackScreen()
		viewModel.homelanManager.isShouldReload = true
	}

	private fun onClickActivatePlanning() {
		// The overlay stays up until secondaryResult reports; a success then leaves the screen.
		loadingLayout?.visibility = View.VISIBLE
		// The coroutine runs in the view model's scope, so it is not cancelled when this
		// fragment's view is destroyed.
		viewModel.viewModelScope.launch { SetRestrictionCoroutine(viewModel).run() }
	}

	/**
	 * If the host is not a ZenlaniaSchedulingDaysActivity, the safe cast yields null and nothing
	 * happens.
	 */
	private fun displayBackScreen() {
		(getActivity() as? ZenlaniaSchedulingDaysActivity)?.performBackPressed()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Both observers are tied to the view lifecycle, so they stop with the view; saveResult
		// carries the deletion, secondaryResult the activation.
		viewModel.saveResult.observe(
			viewLifecycleOwner,
			Observer { result -> ClickHandler(this, 1).invoke(result) })
		viewModel.secondaryResult.observe(
			viewLifecycleOwner,
			Observer { result -> DaysStateObserver(this).invoke(result) })
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	fun onClickSureDelete() {
		AnalyticsTracker.trackEvent(
			432,
			"planifier_semainier_elbedex",
			"supprimer_planning_planifier_semainier_elbedex",
			"planifier_semainier_elbedex",
			"supprimer_planning_planifier_semainier_elbedex",
			AppSession.getContractsViewModel().selectedCid,
			null,
			null
		)
		// INVISIBLE rather than GONE keeps the button's space in the layout while the progress bar
		// is shown.
		deleteButtonLayout?.visibility = View.INVISIBLE
		deleteProgressBar?.visibility = View.VISIBLE
		viewModel.deletePlanning()
	}
}
