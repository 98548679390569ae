/*
 * Drives a four-step store appointment flow by swapping fragments in goToStep and keeping
 * currentStep in line with the step bar label. onCreate fills stepsMap and looks up stepBar and
 * svMain before the first goToStep, because goToStep uses all three. Back moves down one step at a
 * time until step 0, where the activity finishes and, when existing is true, opens the summary
 * screen. The current step is saved under "STEP" and passed to goToStep when the activity is
 * recreated.
 */
package com.orange.care.account.ui.appointment.newappointment

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import app.account.AppointmentModule
import app.exit.AppointmentContactFragment
import appointment2.AppointmentSummaryFragment
import appointment2.StoreAppointmentFinishListener
import app.appointment4.ReasonChoiceFragment
import app.appointment4.StoreAppointmentFragment
import app.appointment6.AppointmentSlotFragment
import com.orange.care.account.ui.appointment.summary.AppointmentsSummaryActivity
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.rdv.model.appointment.AppointmentStore
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1StepBar

class StoreAppointmentActivity : SinglePaneActivity() {

	companion object {
		const val defaultCode = 0
	}

	private var currentStep: Int = 0
	lateinit var stepBar: Ob1StepBar
	lateinit var svMain: ScrollView
	private lateinit var stepsMap: Map<Int, Int>
	var existing = false

	fun hideStepBar() {
		stepBar.visibility = View.GONE
		currentStep = 0
	}

	/**
	 * The label is set and the bar shown before the when, so step 0 then hides the bar and resets
	 * currentStep to 0. Steps outside 0..3 only update the bar.
	 */
	fun goToStep(step: Int) {
		currentStep = step
		stepsMap[currentStep]?.let {
			stepBar.setCurrent(currentStep, getString(it))
		}
		stepBar.visibility = View.VISIBLE
		when (step) {
			0 -> {
				// The first step shows a warning and hides the step bar
				setupExitConfirmation(getString(R.string.appointment_warning_title), getString(R.string.appointment_warning_label), StoreAppointmentFinishListener(this), "prendre_rdv_btq_choix_motif", "choix_motif_rdv_btq", showConfirm = true)
				hideStepBar()
				replaceFragment(StoreAppointmentFragment(), false)
			}
			1 -> replaceFragment(AppointmentSlotFragment(true), false)
			2 -> replaceFragment(AppointmentContactFragment(), false)
			3 -> replaceFragment(AppointmentSummaryFragment(), false)
		}
		// Scrolls the main view back to the top on every step change.
		svMain.scrollTo(0, 0)
	}

	/**
	 * For example, step 2 goes back to step 1. From step 0 the activity finishes, and if existing
	 * is true it also starts the summary screen with IS_EXISTING set.
	 */
	override fun backPressed() {
		if (currentStep > 0) {
			goToStep(currentStep - 1)
		} else if (!existing) {
			finish()
		} else {
			finish()
			startActivity(Intent(this, AppointmentsSummaryActivity::class.java)
					.apply { putExtra("IS_EXISTING", true) })
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.appointment_store_main_activity)
		setupToolBar()

		stepsMap = mapOf(
			0 to R.string.appointment_store_first_step_stepline_title,
			1 to R.string.appointment_store_second_step_stepline_title,
			2 to R.string.appointment_store_third_step_stepline_title,
			3 to R.string.appointment_store_fourth_step_stepline_title
		)

		stepBar = findViewById(R.id.appointment_ob1_stepbar)
		svMain = findViewById(R.id.appointment_sv_main)

		setTitleAndSubtitle(R.string.appointment_add_title, 0)

		// The shop chosen outside the app comes with the link (rdv/boutique?advCode=...) as "arg_store".
		intent.getStringExtra("arg_store")?.let { AppointmentModule.getManager().draftAppointment.appointmentStore = AppointmentStore(advCode = it) }

		// A fresh start has no saved state and begins at step 0.
		goToStep(savedInstanceState?.getInt("STEP", 0) ?: 0)
	}

	override fun onCreatePane(): Fragment? {
		return ReasonChoiceFragment()
	}

	/**
	 * Defaults to step 1 when nothing is stored, and updates only the step bar label; no fragment
	 * is replaced here.
	 */
	override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
		currentStep = savedInstanceState?.getInt("STEP", 1) ?: 1
		stepsMap[currentStep]?.let {
			stepBar.setCurrent(currentStep, getString(it))
		}
		super.onRestoreInstanceState(savedInstanceState, persistentState)
	}

	/**
	 * The saved step is read back both in onCreate and in onRestoreInstanceState.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		outState.putInt("STEP", currentStep)
		super.onSaveInstanceState(outState)
	}
}
