/*
 * Runs the appointment scheduler screen for an LPAppointmentInfo read from the fragment arguments:
 * onCreate builds the view model from it, and onViewCreated resolves the child views and wires
 * them. onViewCreated first collects the child views into AppointmentSchedulerBinding. It then
 * registers the LiveData observers and, in initViews, builds the week pager and the button
 * listeners. The activity orientation is locked in onStart and restored by finishWithResult.
 * Missing arguments or a missing context end the screen early with a null result.
 */
package app.appointment2

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.accessibility2.AccessibilityUtils
import app.accessibility2.WeekNavigationListener
import app.appointments.ui.AppointmentSlotAdapter
import app.appointments.ui.WeekPagerAdapter
import app.appointments.ui2.WeekPageChangeListener
import appointment.scheduler.AppointmentSchedulerViewModel
import appointment.scheduler.AppointmentSchedulerViewModelFactory
import androidx.viewbinding.ViewBindings
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import com.evdedex.lpappointmentscheduler.models.LPAppointmentInfo
import com.evdedex.lpdatepicker.ui.CustomButton
import com.evdedex.lpdatepicker.ui.CustomTextView
import com.evdedex.lpappointmentscheduler.views.LPAppointmentWeekDayView
import com.evdedex.lpappointmentscheduler.views.LPAppointmentWeekView
import com.orange.mysosh.R
import app.common.Log2
import ui.appointment.AppointmentSchedulerBinding
import util.reflect.ClassNames
import androidx.lifecycle.ViewModelProvider

/**
 * Appointment scheduler screen. Shows the available slots week by week and hands the
 * chosen slot (or null when closed) back as the fragment result [REQ_KEY].
 */
class AppointmentSchedulerFragment : Fragment() {
	/**
	 * Set in onViewCreated and cleared in onDestroyView, so it is non-null only while the view
	 * exists; the !! reads rely on that.
	 */
	var binding: AppointmentSchedulerBinding? = null
	/**
	 * Kept so that onDestroyView can detach it from the week pager.
	 */
	var weekNavigationListener: WeekNavigationListener? = null
	var appointmentInfo: LPAppointmentInfo? = null
	lateinit var viewModel: AppointmentSchedulerViewModel
	/**
	 * Holds the activity's requestedOrientation from before the lock; it stays
	 * SCREEN_ORIENTATION_UNSPECIFIED until the first onStart records it.
	 */
	var oldOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
	/**
	 * Ensures the original orientation is captured only once, because later onStart calls would
	 * read the already locked value.
	 */
	private var orientationRecorded = false

	/**
	 * Restores the orientation, then posts the slot or null to parentFragmentManager under
	 * REQ_KEY; this method does not remove or pop the fragment.
	 */
	fun finishWithResult(result: AppointmentSlot?) {
		result?.let {
			Log2.debug("AppointmentSchedulerFragment", "Consumer confirmed appointment: $it")
		}
		// Return to former orientation
		restoreOriginalOrientation()
		val bundle = Bundle().apply {
			putParcelable(ARG_RESULT, result)
		}
		parentFragmentManager.setFragmentResult(REQ_KEY, bundle)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// On API 33 and up the read goes through AppointmentBundles; below that, the deprecated
		// getParcelable reads key "LPAppointmentInitInfo". runCatching turns any exception into
		// null, so a malformed bundle takes the same path as a missing one.
		appointmentInfo =
			runCatching {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					arguments?.let { AppointmentBundles.getAppointmentInfo(it) as LPAppointmentInfo? }
				} else {
					@Suppress("DEPRECATION")
					arguments?.getParcelable<LPAppointmentInfo>("LPAppointmentInitInfo")
				}
			}.getOrNull()
		val appointmentInfo = appointmentInfo ?: run {
			Log2.logWarning(
				TAG,
				"LPAppointmentInfo is null. Closing Appointment Scheduler"
			)
			// The lateinit viewModel is left unset on this path; onViewCreated stops at its
			// appointmentInfo check before anything reads viewModel.
			finishWithResult(null)
			return
		}

		val factory = AppointmentSchedulerViewModelFactory(appointmentInfo)
		val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
		val modelClass = AppointmentSchedulerViewModel::class
		val canonicalName = ClassNames.qualifiedNameOf(modelClass)
			?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
		// The key has the same form as ViewModelProvider's default key, so this fragment's
		// viewModelStore holds a single entry for this class, and that entry persists across
		// configuration changes.
		viewModel = provider.get(
			"androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
			modelClass.java
		) as AppointmentSchedulerViewModel
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.appointment_scheduler_fragment, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		weekNavigationListener?.let {
			// binding!! is safe only when onViewCreated finished; weekNavigationListener is set in
			// initViews after binding, so a non-null listener implies a bound view.
			binding!!.appointmentWeekView.weekDaysViewPager.removeOnPageChangeListener(it)
		}
		binding = null
	}

	/**
	 * Locks the activity to its current orientation, remembering the orientation it had
	 * before so that it can be restored when the scheduler closes.
	 */
	private fun holdCurrentOrientation() {
		val config = resources.configuration.orientation
		Log2.logInfo(TAG, "holdCurrentOrientation: config = ${
			if (config == Configuration.ORIENTATION_PORTRAIT) {
				"Configuration.ORIENTATION_PORTRAIT"
			} else {
				"Configuration.ORIENTATION_LANDSCAPE"
			}
		}")
		Log2.logInfo(TAG, "holdCurrentOrientation: old orientation = ${requireActivity().requestedOrientation}")
		// With the guard, repeated start/stop cycles keep the first orientation and do not
		// overwrite it with the locked one.
		if (!orientationRecorded) {
			oldOrientation = requireActivity().requestedOrientation
			orientationRecorded = true
		}
		Log2.logInfo(TAG, "holdCurrentOrientation: Getting old orientation: $oldOrientation")
		// Any other value leaves the request unchanged. Example: a device in portrait gets
		// SCREEN_ORIENTATION_PORTRAIT, so the screen stays in portrait when the device rotates.
		when(config) {
			Configuration.ORIENTATION_PORTRAIT -> {
				requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			}
			Configuration.ORIENTATION_LANDSCAPE -> {
				requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
			}
		}
	}

	private fun restoreOriginalOrientation() {
		Log2.logInfo(TAG, "restoreOriginalOrientation: oldOrientation = $oldOrientation")
		// If this runs before any onStart, as from the onCreate failure path, it writes
		// SCREEN_ORIENTATION_UNSPECIFIED.
		requireActivity().requestedOrientation = oldOrientation
	}

	override fun onStart() {
		super.onStart()
		// The lock is reapplied on every start, while the recorded original stays fixed.
		holdCurrentOrientation()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Look up every required child view; the id of the first missing one is reported
		var missingId = R.id.appointment_list
		// Each missing lookup returns null from the bind label, after missingId has already moved
		// to that view's id.
		val viewBinding = run bind@{
			val appointmentList = ViewBindings.findChildViewById(view, R.id.appointment_list) as RecyclerView?
				?: return@bind null
			missingId = R.id.appointmentSchedulerHeader
			// The header is looked up only to require its presence and is not stored in the
			// binding; the same holds for weekView below.
			ViewBindings.findChildViewById(view, R.id.appointmentSchedulerHeader) as ConstraintLayout?
				?: return@bind null
			// The root must itself be a ConstraintLayout, or this cast throws ClassCastException
			// instead of the NullPointerException below.
			val root = view as ConstraintLayout
			missingId = R.id.appointmentWeekView
			val appointmentWeekView = ViewBindings.findChildViewById(view, R.id.appointmentWeekView) as LPAppointmentWeekView?
				?: return@bind null
			missingId = R.id.buttonConfirm
			val buttonConfirm = ViewBindings.findChildViewById(view, R.id.buttonConfirm) as CustomButton?
				?: return@bind null
			missingId = R.id.closeButton
			val closeButton = ViewBindings.findChildViewById(view, R.id.closeButton) as ImageView?
				?: return@bind null
			missingId = R.id.divider
			val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
				?: return@bind null
			missingId = R.id.headerDate
			val headerDate = ViewBindings.findChildViewById(view, R.id.headerDate) as CustomTextView?
				?: return@bind null
			missingId = R.id.headerTitle
			val headerTitle = ViewBindings.findChildViewById(view, R.id.headerTitle) as CustomTextView?
				?: return@bind null
			missingId = R.id.nextWeekButton
			val nextWeekButton = ViewBindings.findChildViewById(view, R.id.nextWeekButton) as ImageButton?
				?: return@bind null
			missingId = R.id.prevWeekButton
			val prevWeekButton = ViewBindings.findChildViewById(view, R.id.prevWeekButton) as ImageButton?
				?: return@bind null
			missingId = R.id.weekDateView
			val weekDateView = ViewBindings.findChildViewById(view, R.id.weekDateView) as CustomTextView?
				?: return@bind null
			missingId = R.id.weekView
			ViewBindings.findChildViewById(view, R.id.weekView) as LPAppointmentWeekDayView?
				?: return@bind null
			AppointmentSchedulerBinding(
				root,
				appointmentList,
				appointmentWeekView,
				buttonConfirm,
				closeButton,
				divider,
				headerDate,
				headerTitle,
				nextWeekButton,
				prevWeekButton,
				weekDateView
			)
		} ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
		binding = viewBinding
		// Without appointment info the binding is kept, but nothing is wired and the uninitialized
		// viewModel is never read.
		val appointmentInfo = appointmentInfo ?: return
		viewBinding.appointmentList.adapter = AppointmentSlotAdapter(appointmentInfo)
		// Both header texts become accessibility headings, through AccessibilityUtils on API 28
		// and up and ViewCompat below.
		viewBinding.headerTitle.apply {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				AccessibilityUtils.setHeading(this)
			} else {
				ViewCompat.setAccessibilityHeading(this, true)
			}
		}
		viewBinding.headerTitle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
		viewBinding.headerDate.apply {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				AccessibilityUtils.setHeading(this)
			} else {
				ViewCompat.setAccessibilityHeading(this, true)
			}
		}
		viewBinding.headerDate.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
		viewBinding.appointmentList.addItemDecoration(
			DividerItemDecoration(
				requireContext(),
				DividerItemDecoration.VERTICAL
			)
		)
		// Observers are bound to viewLifecycleOwner, so they stop with the view; initViews runs
		// afterwards and needs binding already set.
		addViewModelObservers()
		initViews()
	}

	private fun addViewModelObservers() {
		Log2.logInfo(TAG, "addViewModelObservers: Setting LiveData observers")
		viewModel.apply {
			dayLiveData.observe(viewLifecycleOwner, HeaderTextObserver(this@AppointmentSchedulerFragment))
			timeLiveData.observe(viewLifecycleOwner, SelectedDayObserver(this@AppointmentSchedulerFragment))
			errorLiveData.observe(viewLifecycleOwner, CurrentMonthObserver(this@AppointmentSchedulerFragment))
			slotsLiveData.observe(viewLifecycleOwner, SlotsObserver(this@AppointmentSchedulerFragment))
			selectedSlotLiveData.observe(viewLifecycleOwner, SelectedSlotObserver(this@AppointmentSchedulerFragment))
		}
	}

	private fun initViews() {
		Log2.logInfo(TAG, "initViews: Initializing views")
		val viewBinding = binding!!
		// Without a context the pager cannot be inflated, so the screen closes with a null result.
		val appointmentContext = context ?: run {
			Log2.logError(TAG, null, "initViews: context is null. Closing Appointment Scheduler")
			finishWithResult(null)
			return
		}
		val weekView = viewBinding.appointmentWeekView
		val nextWeekButton = viewBinding.nextWeekButton
		val prevWeekButton = viewBinding.prevWeekButton
		// Set up the week pager inside the week view
		appointmentInfo?.let { weekView.appointmentInfo = it }
		weekView.viewModel = viewModel
		// attachToRoot true adds the container into weekView, which lets the findViewById below
		// locate weekDaysViewPager.
		LayoutInflater.from(appointmentContext)
			.inflate(R.layout.lp_appointment_week_days_container_layout, weekView, true)
		weekView.weekDaysViewPager = weekView.findViewById(R.id.weekDaysViewPager)
		// In right-to-left layouts the pager is mirrored by a 180 degree rotation around its
		// vertical axis.
		if (weekView.isRightToLeft) {
			weekView.weekDaysViewPager.rotationY = 180.0f
		}
		weekView.weekAdapter =
			WeekPagerAdapter(appointmentContext, weekView.appointmentInfo, weekView)
		weekView.weekDaysViewPager.adapter = weekView.weekAdapter
		weekView.weekDaysViewPager.addOnPageChangeListener(WeekPageChangeListener(weekView))
		// Adding a page listener does not fire it for the current page, so onPageSelected(0) is
		// called once to apply the first-week state immediately.
		weekNavigationListener =
			WeekNavigationListener(
				prevWeekButton,
				nextWeekButton,
				WeeksCountProvider(viewBinding)
			).also { listener ->
				viewBinding.appointmentWeekView.weekDaysViewPager.addOnPageChangeListener(listener)
				listener.onPageSelected(0)
			}
		// Close and confirm act through the fragment, while the week buttons act on the binding
		// directly.
		viewBinding.closeButton.setOnClickListener(ResetClickListener(this))
		viewBinding.buttonConfirm.setOnClickListener(ConfirmClickListener(this))
		nextWeekButton.setOnClickListener(NextWeekClickListener(viewBinding))
		prevWeekButton.setOnClickListener(PreviousWeekClickListener(viewBinding))
	}

	companion object {
		private const val TAG = "AppointmentSchedulerFragment"

		/**
		 * The result bundle carries the chosen AppointmentSlot, or null, under ARG_RESULT.
		 */
		const val REQ_KEY = "appointment.request"
		const val ARG_RESULT = "appointment.slot"
	}
}
