/*
 * Checks the Wi-Fi edit form when the dialog's button is clicked. Both inputs are first reset to
 * the valid look. The SSID must be 1 to 32 characters and the key 8 to 63 characters, and a field
 * that fails is marked with its error. Only when both pass does it copy the values into the
 * fragment's view model, update the matching bands in homelanManager's parameters and start a
 * connection check in viewModelScope.
 */
package app.wifi3

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.nav.RegexUtil
import app.pridalor.CheckConnectionCoroutine
import com.orange.mysosh.R
import kotlinx.coroutines.launch

/**
 * Holds the fragment and reads its view binding and its view model.
 */
class WifiSettingsConfirmListener(
    val viewModel: EditWifiParametersFragment
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {

        // Resetting first clears errors left by an earlier click that has since been corrected.
        viewModel.viewBinding.secondInput.setValidDesign()
        viewModel.viewBinding.firstInput.setValidDesign()

        var hasError = false

        val ssid = viewModel.viewBinding.secondInput.getText()
        // Null text skips the check. Examples: 0 characters fails, 32 passes, 33 fails. The dot
        // does not match line breaks.
        if (ssid != null && !RegexUtil.matches(
                "^.{1,32}$",
                ssid
            )
        ) { // verifier le input
            viewModel.viewBinding.secondInput.setErrorDesign(R.string.zenlania_nominal_edit_wifi_parameters_cfet_ssid_pattern_error_message)
            hasError = true
        }

        val key: String? = viewModel.viewBinding.firstInput.getText()
        // Examples: a key of 7 characters fails, 8 passes, 63 passes and 64 fails.
        if (key != null && !RegexUtil.matches(
                "^.{8,63}$",
                key
            )
        ) {
            viewModel.viewBinding.firstInput.setErrorDesign(R.string.zenlania_nominal_edit_wifi_parameters_cfet_key_pattern_error_message)
            hasError = true
        }

        val needErrorDialog = hasError
        if (!needErrorDialog) {

            // Called before the form values are copied into the view model.
            viewModel.onParametersValidated()
            viewModel.viewModel.ssid = viewModel.viewBinding.secondInput.getText()
            viewModel.viewModel.securityKey = viewModel.viewBinding.firstInput.getText()
            viewModel.viewModel.securityMode =
                viewModel.viewBinding.dropdown.getText().toString()

            val editViewModel = viewModel.viewModel
            run {
                editViewModel.stateLiveData.value = EditWifiParametersFragment.SharingState.EDITING
                // The live parameters are edited, while the band list used to find the selected
                // frequency comes from the view model's own copy.
                val wifiParameters = editViewModel.homelanManager.wifiParameters
                val standards = editViewModel.wifiParameters?.standard
                if (standards != null) {
                    // The band is matched by frequency rather than by index, so the order of the
                    // live list need not match the initial list; currentPosition must lie
                    // within standards.
                    if (standards.size > 1) {
                        // Only the band currently selected in the form is updated
                        val selectedStandard = wifiParameters?.standard?.firstOrNull {
                            it.frequency == standards[editViewModel.currentPosition].frequency
                        }
                        if (selectedStandard != null) {
                            selectedStandard.ssid = editViewModel.ssid
                            selectedStandard.securityKey = editViewModel.securityKey
                            selectedStandard.securityMode?.current = editViewModel.securityMode
                        }
                    } else {
                        // With one band in the view model's list, every band in the live list gets
                        // the same values.
                        wifiParameters?.standard?.forEach { standard ->
                            standard.ssid = editViewModel.ssid
                            standard.securityKey = editViewModel.securityKey
                            standard.securityMode?.current = editViewModel.securityMode
                        }
                    }
                }
                // The check runs whenever live parameters exist, even if the view model has no
                // band list.
                if (wifiParameters != null) {
                    editViewModel.viewModelScope.launch {
                        CheckConnectionCoroutine(editViewModel, wifiParameters)()
                    }
                }
            }

            return
        } else {
            return
        }
    }
}
