/*
 * Base fragment for one day of scheduling data, sharing the activity's SchedulingViewModel.
 * onCreateView prepares a Glide loader for PictureDrawable images and routes operation results to
 * CompositeActionHandler. Each resume copies the device id and the one-shot day and restriction
 * arguments into the view model, removing consumed keys. It then calls showContent when the
 * manager's cached data for the current mode can be used. Otherwise it shows progress, turns on
 * the activity's patience indicator and launches ResetScheduleCoroutine.
 */
package app.scheduling

import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.navigation.actions.CompositeActionHandler
import app.transition.CacheStrategyProvider
import app.util5.ContractIds
import app.util5.PictureDrawableListener
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.orange.care.core.ui.IcsProgressFragment
import java.util.Calendar
import kotlinx.coroutines.launch

abstract class SchedulingDayFragment: IcsProgressFragment() {

    val viewModel: SchedulingViewModel by activityViewModels()
    /**
     * This stays null when the fragment has no context at view creation.
     */
    var pictureLoader : RequestBuilder<PictureDrawable>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        pictureLoader = context?.let { context ->
            val transitionOptions = GenericTransitionOptions<PictureDrawable>()
            transitionOptions.transition(CacheStrategyProvider())
            Glide.with(context)
                .`as`(PictureDrawable::class.java)
                    .transition(transitionOptions)
                    .listener(PictureDrawableListener())
        }
        // Each emitted operation result goes to a newly built CompositeActionHandler for this
        // fragment.
        viewModel.operationResult.observe(viewLifecycleOwner, Observer { result -> CompositeActionHandler(this, 2).invoke(result) })
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    abstract fun showContent()

    override fun onResume() {
        super.onResume()
        // requireArguments throws if the fragment was created without arguments.
        viewModel.deviceId = ContractIds.getContractIdFromBundle(requireArguments())
        // The day key is removed once read, so a later resume keeps the day already held by the
        // view model. The index runs from 0 for Monday to 6 for Sunday.
        if (arguments?.get("key_day_of_week") != null) {

            viewModel.dayOfWeek = arguments?.getInt("key_day_of_week") ?: when (Calendar.getInstance()[Calendar.DAY_OF_WEEK]) {
                Calendar.MONDAY -> 0
                Calendar.TUESDAY -> 1
                Calendar.WEDNESDAY -> 2
                Calendar.THURSDAY -> 3
                Calendar.FRIDAY -> 4
                Calendar.SATURDAY -> 5
                Calendar.SUNDAY -> 6
                else -> 0
            }
            arguments?.remove("key_day_of_week")
        }
        if (arguments?.get("key_is_internet_restriction") != null) {
            // This key is also consumed once, so a later resume keeps the restriction mode held in
            // the view model.
            viewModel.isInternetRestriction = arguments?.getBoolean("key_is_internet_restriction", false) ?: false
            arguments?.remove("key_is_internet_restriction")
        }

        // Data
        if ((!viewModel.isInternetRestriction && !viewModel.homelanManager.isShouldReload && viewModel.homelanManager.scheduleValue != null) ||
            (viewModel.isInternetRestriction && !viewModel.homelanManager.isShouldReload && viewModel.homelanManager.internetRestrictions != null && !viewModel.homelanManager.scheduleReload)) {
            // Data OK
            showContent()
        } else {
            // Data ko
            if (!viewModel.isInternetRestriction && viewModel.homelanManager.scheduleValue?.slots.isNullOrEmpty()) {
                // The progress shows only when the slots for the current mode are missing or
                // empty. The reset coroutine below runs either way.
                setContentShown(false, true)
            }
            if (viewModel.isInternetRestriction && viewModel.homelanManager.internetRestrictions?.slots.isNullOrEmpty()) {
                setContentShown(false, true)
            }

            // The patience field is set before the call because the activity's override reads the
            // field rather than its argument.
            val schedulingActivity = activity as? SchedulingDayActivity
            if (schedulingActivity != null) {
                schedulingActivity.patience = true
                schedulingActivity.setPatienceVisible(true)
            }
            // The reset runs in the view model's scope, so it is not tied to this fragment's view;
            // showContent is not called on this path.
            viewModel.viewModelScope.launch { ResetScheduleCoroutine(viewModel).run() }
        }
    }
}
