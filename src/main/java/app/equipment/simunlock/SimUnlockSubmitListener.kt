/*
 * Checks the sim unlock form when it is submitted and, if both fields pass, starts the unlock
 * request. imeiField is trimmed and matched against an email pattern unless skipEmailCheck is set,
 * and simField is matched against a fifteen-digit pattern. Any failure shows a single dialog and
 * ends the click. On success the fragment content is hidden and unlockResult is reset to Empty. A
 * SimUnlockRequestLoader then runs in the view model scope, and a new SimUnlockStateHandler
 * observes unlockResult for the view lifecycle.
 */
package app.equipment.simunlock

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import analytics4.AnalyticsTracker
import app.util5.AppUtils
import app.config4.CoreApplication
import app.appointment.model.ApiResult2 as ApiResult
import app.nav.RegexUtil
import com.orange.care.equipment.model.SimUnlockRequestBody
import com.orange.mysosh.R
import kotlinx.coroutines.launch

class SimUnlockSubmitListener(val fragment: SimUnlockFragment,
        val skipEmailCheck: Boolean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The not-null assertion throws if the listener is invoked with a null view.
        AppUtils.hideKeyboard(fragment.requireActivity(), view!!)
        AnalyticsTracker.track(432, "desimlockage_loggue",
                fragment.submitButton?.text.toString(), "desimlockage_loggue", "desimlockage_loggue", fragment.viewModel.contractId.value, null, null)
        // Characters up to and including space are trimmed from both ends, so pasted spaces or
        // line breaks do not fail the email pattern.
        fragment.imeiField?.let { editText ->
            editText.setText(editText.text?.trim { it <= ' ' })
        }
        // Both fields are reset to the valid style first, so error styling from an earlier submit
        // only reappears if the field fails again.
        fragment.imeiField?.setValidDesign()
        fragment.simField?.setValidDesign()
        // The pair holds a title string resource and a message string resource, and null means no
        // error so far. Only the message slot is filled below, so the error dialog has no title.
        var imeiEmailErrorMsg: Pair<Int?, Int?>?
        if (!skipEmailCheck && fragment.imeiField?.text?.let { it2 ->
            !RegexUtil.matches("^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$", it2.toString())} == true) {
            fragment.imeiField?.setErrorDesign(*intArrayOf(R.string.sim_unlock_edit_incorrect_mail))
            imeiEmailErrorMsg = Pair<Int?, Int?>(null, R.string.sim_unlock_edit_incorrect_mail_pop_up)
        } else {
            imeiEmailErrorMsg = null
        }
        var simMsg : Pair<Int?, Int?>? = imeiEmailErrorMsg
        fragment.simField?.let { editText ->
            val text = editText.text
            // A null text skips this check. For example, the 14-digit value 12345678901234 fails
            // and marks the field as an incorrect IMEI.
            if (text != null && !RegexUtil.matches("[0-9]{15}", text.toString())) {
                fragment.simField?.setErrorDesign(*intArrayOf(R.string.sim_unlock_edit_incorrect_imei))
                // both fields invalid: show the combined message
                simMsg = if (simMsg == null) {
                    Pair<Int?, Int?>(null, R.string.sim_unlock_edit_incorrect_imei_pop_up)
                } else {
                    Pair<Int?, Int?>(null, R.string.sim_unlock_edit_incorrect_input_message_pop_up)
                }
            }
        }

        // The early return keeps an invalid form from reaching the request and observer setup
        // below.
        simMsg?.let { error ->
            AlertDialog.Builder(fragment.requireActivity(), CoreApplication.ThemeHelper.getDialogThemeRes()).apply {
                setCancelable(true)
                setPositiveButton(R.string.dialog_button_OK, null)
                error.first?.let { title ->
                    setTitle(title)
                }
                error.second?.let { message ->
                    setMessage(message)
                }
            }.show()
            return
        }

        fragment.imeiField?.setValidDesign()
        fragment.simField?.setValidDesign()
        fragment.setContentShown(false, false)
        // An empty string is used when unlockError holds no value. The same value goes into the
        // request body and into SimUnlockStateHandler.
        val imeiNumber = fragment.viewModel.unlockError.value ?: ""
        SimUnlockRequestBody(imeiNumber, fragment.simField?.text.toString()).also { body ->
            val viewModel = fragment.viewModel
            // unlockResult is set to Empty before the loader starts, so the new observer does not
            // first receive a result left from an earlier request.
            viewModel.unlockResult.value = ApiResult.Empty

            viewModel.viewModelScope.launch { SimUnlockRequestLoader(viewModel, body).load() }
            // Old observers are removed before the new one is added, so repeated submits do not
            // stack several state handlers.
            fragment.viewModel.unlockResult.removeObservers(fragment.viewLifecycleOwner)
            fragment.viewModel.unlockResult.observe(fragment.viewLifecycleOwner, Observer(SimUnlockStateHandler(fragment, imeiNumber)))
        }
    }
}
