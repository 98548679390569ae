/*
 * Copies the view model's SSID, security key, security-mode list and selected mode into the edit
 * form. When the wifi parameters have a standard and networkNumber is positive, it also shows the
 * edited channel as a title. It then wires both buttons and starts observing stateLiveData.
 */
package app.wifi3

import android.view.View
import com.orange.mysosh.R

class WifiFormUpdater(val fragment: EditWifiParametersFragment) : Runnable {
    override fun run() {
        val binding = fragment.viewBinding
        binding.secondInput.setText(fragment.viewModel.ssid)
        binding.firstInput.setText(fragment.viewModel.securityKey)
        val stringList = fragment.viewModel.stringList
        // The dropdown keeps its current items when no list is available.
        if(stringList != null)
            binding.dropdown.setItems(stringList.toTypedArray())
        binding.dropdown.setText(fragment.viewModel.securityMode)
        binding.dropdown.textInputLayout.hint=fragment.resources.getString(R.string.zenlania_nominal_edit_wifi_parameters_fragment_security_mode_label)
        // A null networkNumber counts as 0 and keeps the title hidden. For example, 2 with a
        // standard present shows it.
        if(fragment.viewModel.homelanManager.wifiParameters?.standard!=null && fragment.viewModel.networkNumber?:0 > 0) {
            binding.titleLabel.visibility = View.VISIBLE
            binding.titleLabel.text=fragment.viewModel.channelEdited
        }
        binding.cancelButton.setOnClickListener(SecurityKeyClickListener(fragment))
        binding.confirmButton.setOnClickListener(BackPressClickListener(fragment))
        // This needs the fragment's view to exist, because viewLifecycleOwner throws when there is
        // no view.
        fragment.viewModel.stateLiveData.observe(fragment.viewLifecycleOwner) { RefreshOnResultListener(fragment).invoke(it) }
    }
}
