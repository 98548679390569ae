package app.appointment.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.restart.WifiZenUpdateJob
import appointment2.BrasaRixFragment
import com.orange.care.account.ui.appointment.newappointment.NewAppointmentMainActivity
import kotlinx.coroutines.launch

/**
 * kind 0 answers the WifiZenFragment's satisfaction question with "satisfied" and reloads the
 * screen once the answer is stored; any other kind validates a BrasaRixFragment's comment.
 */
class AcknowledgeClickHandler(
    private val target: Any,
    private val kind: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> lambda(target as WifiZenFragment)
            else -> lambda1(target as BrasaRixFragment)
        }
    }

    private fun lambda(f: WifiZenFragment) {
        val viewModel = f.viewModel
        val deviceId = viewModel.deviceId ?: return
        val usageCode = viewModel.usageCode ?: return
        viewModel.viewModelScope.launch {
            WifiZenUpdateJob(viewModel, deviceId, usageCode, true).run()
            // The job replaces updateResult, so the observer goes on the new LiveData.
            viewModel.updateResult.observe(f.viewLifecycleOwner, ResultStateHandler(0, f)::invoke)
        }
    }

    private fun lambda1(f: BrasaRixFragment) {
        // The comment is kept on the booking activity, where the summary reads it, and the form
        // closes.
        val activity = f.requireActivity() as NewAppointmentMainActivity
        activity.productCode = f.viewBinding.editText.text?.toString()
        activity.supportFragmentManager.popBackStack()
    }
}
