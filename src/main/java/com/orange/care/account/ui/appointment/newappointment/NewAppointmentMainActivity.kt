/*
 * Hosts the new-appointment flow. onCreate inflates a layout holding a step bar and a fragment
 * container, copies intent extras into public fields that other code can read, and shows the date
 * fragment as the first pane. updateStepBar takes its labels from stepsMap, which onCreate assigns
 * last. Back presses pop the fragment back stack, and when the stack is empty they reset the
 * manager's appointment and close.
 */
package com.orange.care.account.ui.appointment.newappointment

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import app.account.AppointmentModule
import appointment2.NewAppointmentDateFragment
import ui.binding.StepBarBinding
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.rdv.model.appointment.AppointmentSlot
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1StepBar
import app.chat.NavigationClickListener
import androidx.viewbinding.ViewBindings
class NewAppointmentMainActivity : SinglePaneActivity() {

    lateinit var binding: StepBarBinding

    var isEditing: Boolean = false
    var appointmentSlot: AppointmentSlot? = null
    var shouldBeInError: Boolean? = null
    var appointmentType: String? = null
    var productCode:String? = null
    var subject:String? = null
    var productClassification:String? = null
    var natureAppointmentType: String? = null
    var externalIdName: String? = null
    var externalIdValue: String? = null
    var source:String? = null
    var categoryId: String? = null

    var currentTitle = ""
    var currentSubtitle = ""

    private lateinit var stepsMap: Map<Int, Int>

    companion object {
        const val defaultCode = 0
    }

    /**
     * Returns null both when categoryId is unset and when it is not a number, e.g. "12" gives 12
     * and "abc" gives null.
     */
    fun getCategoryIdAsInt(): Int? = try {
        categoryId?.toInt()
    } catch(ignored: NumberFormatException) {
        null
    }

    /**
     * Indexes with no entry in stepsMap, such as 0 or 4, leave the bar unchanged; stepsMap is
     * lateinit, so a call before onCreate assigns it throws.
     */
    fun updateStepBar(stepIndex: Int) {
        stepsMap[stepIndex]?.let {
            binding.stepBar.setCurrent(stepIndex, getString(it))
        }
    }

    /**
     * Super is not called, so this method alone decides what back does.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        with(supportFragmentManager) {
            if (backStackEntryCount == 0) {
                AppointmentModule.getManager().resetAppointment()
                finish()
            } else {
                popBackStack()
            }
        }
    }

    override fun onCreatePane(): Fragment {
        return NewAppointmentDateFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and make sure the step bar and the fragment container are present
        val root = layoutInflater.inflate(R.layout.new_appointment_main_activity, null, false)
        // findChildViewById returns null when the view is absent, and the elvis then throws with
        // the resource name of the missing ID.
        val stepBar = ViewBindings.findChildViewById(root, R.id.appointment_ob1_stepbar) as Ob1StepBar?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.appointment_ob1_stepbar))
        // The container is only checked for presence; it is not kept in the binding.
        if ((ViewBindings.findChildViewById(root, R.id.root_container) as FrameLayout?) == null) {
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.root_container))
        }
        binding = StepBarBinding(root as LinearLayoutCompat, stepBar)

        // A missing extra yields false, so after onCreate this field is never null.
        shouldBeInError = intent.getBooleanExtra("SHOULD_BE_IN_ERROR", false)
        // Each string extra overwrites its field only when present, so a missing extra leaves the
        // field null.
        intent.getStringExtra("PRODUCT_CLASSIFICATION")?.let { productClassification = it }
        intent.getStringExtra("NATURE_APPOINTMENT_TYPE")?.let { natureAppointmentType = it }
        intent.getStringExtra("KEY_NAME_EXTERNAL_ID")?.let { externalIdName = it }
        intent.getStringExtra("KEY_VALUE_EXTERNAL_ID")?.let { externalIdValue = it }
        intent.getStringExtra("FROM")?.let{ source = it }
        intent.getStringExtra("RAW_URL")
        intent.getStringExtra("CATEGORY_ID")?.let{ categoryId = it }

        setContentView(binding.root)

        setupToolBar()

        // run on the nullable toolbar skips setting the listener when there is no toolbar.
        this.toolbar?.run {
            setNavigationOnClickListener(NavigationClickListener(this@NewAppointmentMainActivity, 1))
        }

        // Maps step indexes 1 to 3 to their label strings; index 0 has no label.
        stepsMap = mapOf(
            1 to R.string.appointment_first_step_stepline_title,
            2 to R.string.appointment_second_step_stepline_title,
            3 to R.string.appointment_third_step_stepline_title
        )
    }
}
