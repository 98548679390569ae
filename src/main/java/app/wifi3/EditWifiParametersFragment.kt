package app.wifi3

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.pridalor.PridaLorKeyViewModel
import app.ui.binding.EquipmentFormBinding
import app.util5.AppUtils
import com.orange.care.core.ui.IcsProgressFragment
import com.orange.care.equipment.ui.dropdown.ZenlaniaDropdown
import com.orange.mysosh.R
import com.orange.ob1.ui.Ob1FormEditText

/**
 * Edits the SSID, key and security mode of one Wi-Fi band of the box (WifiParametersEditActivity's
 * pane). The activity loads the band into the shared PridaLorKeyViewModel; the form
 * (WifiFormUpdater) is confirmed through SecurityKeyClickListener and WifiSettingsConfirmListener,
 * and the save's outcome (SharingState) ends on WifiConfirmFragment.
 */
class EditWifiParametersFragment : IcsProgressFragment() {

    /** Where sharing (saving) the new parameters stands. */
    enum class SharingState { IDLE, EDITING, END, ERROR }

    val viewModel: PridaLorKeyViewModel by activityViewModels()

    lateinit var viewBinding: EquipmentFormBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val form = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_edit_wifi_parameters, null, false)
        // The binding's confirmButton takes the back button and its cancelButton the validate
        // button (WifiFormUpdater binds them so).
        viewBinding = EquipmentFormBinding(
            form as LinearLayout,
            form.findViewById<Button>(R.id.fragment_edit_wifi_parameters_bt_back),
            form.findViewById<Ob1FormEditText>(R.id.fragment_edit_wifi_parameters_et_key),
            form.findViewById<Ob1FormEditText>(R.id.fragment_edit_wifi_parameters_et_ssid),
            form.findViewById<Button>(R.id.fragment_edit_wifi_parameters_bt_validate),
            form.findViewById<ProgressBar>(R.id.fragment_edit_wifi_parameters_progress),
            form.findViewById<ZenlaniaDropdown>(R.id.fragment_edit_wifi_parameters_dropdown),
            form.findViewById<TextView>(R.id.fragment_edit_wifi_parameters_tv_title),
            form.findViewById<TextView>(R.id.fragment_edit_wifi_parameters_tv_message)
        )
        setContentView(viewBinding.root)
        // Filled once the view is attached, so the observer WifiFormUpdater registers has a view
        // lifecycle.
        Handler(Looper.getMainLooper()).post(WifiFormUpdater(this))
        setContentShown(true, false)
    }

    /** The new parameters passed both checks: the form is locked until the save answers. */
    fun onParametersValidated() {
        viewBinding.confirmButton.isEnabled = false
        viewBinding.cancelButton.isEnabled = false
    }

    /** Shows the current sharing state: the form, the save in progress, or its outcome. */
    fun refresh() {
        when (viewModel.stateLiveData.value) {
            SharingState.EDITING -> viewBinding.progress.visibility = View.VISIBLE
            SharingState.END, SharingState.ERROR -> {
                viewBinding.progress.visibility = View.GONE
                val success = viewModel.stateLiveData.value == SharingState.END
                AppUtils.addFragment(requireActivity(), WifiConfirmFragment().apply {
                    arguments = Bundle().apply {
                        putString("bundle_key_message", this@EditWifiParametersFragment.getString(if (success) R.string.zenlania_nominal_edit_wifi_parameters_confirm_success_title else R.string.zenlania_nominal_edit_wifi_parameters_confirm_error_title))
                        // The steps and the copied key are shown only when both values are present.
                        if (success) {
                            putString("confirm_ssid", viewModel.ssid)
                            putString("confirm_security_key", viewModel.securityKey)
                        }
                    }
                }, "WifiConfirmFragment")
            }
            else -> {
                viewBinding.progress.visibility = View.GONE
                viewBinding.confirmButton.isEnabled = true
                viewBinding.cancelButton.isEnabled = true
            }
        }
    }
}
