/*
 * Logs an analytics event built from the view model's edited channel, network number and selected
 * equipment id, then shows a cancelable confirmation dialog. The positive button hands off to
 * WifiSettingsConfirmListener and the negative button to EmptyClickListener.
 */
package app.wifi3

import android.view.View
import androidx.appcompat.app.AlertDialog
import analytics4.AnalyticsTracker
import app.config4.CoreApplication
import app.dialog2.EmptyClickListener
import com.orange.mysosh.R

class SecurityKeyClickListener(val fragment: EditWifiParametersFragment) : View.OnClickListener{
    override fun onClick(v: View?) {
        // The labels are built by plain string concatenation, so a null channelEdited or
        // networkNumber appears in them as the text null.
        AnalyticsTracker.trackEvent(432,"cle_securite_wifi_"+fragment.viewModel.channelEdited+"_elbedex","valider_personnaliser_cle_securite_wifi_elbedex","cle_securite_wifi_elbedex_"+fragment.viewModel.networkNumber,"valider_personnaliser_cle_securite_wifi_elbedex",fragment.viewModel.selectedEquipmentId,null,null)
        val dialog = AlertDialog.Builder(this@SecurityKeyClickListener.fragment.requireContext(),CoreApplication.ThemeHelper.getDialogThemeRes())
            .setCancelable(true)
            .setTitle(R.string.zenlania_nominal_edit_wifi_parameters_fragment_confirm_dialog_title)
            .setMessage(R.string.zenlania_nominal_edit_wifi_parameters_fragment_confirm_dialog_message)
            .setPositiveButton(
                (R.string.zenlania_nominal_edit_wifi_parameters_fragment_confirm_dialog_confirm),
                WifiSettingsConfirmListener(fragment)
            )
            .setNegativeButton(
                (R.string.zenlania_nominal_edit_wifi_parameters_fragment_confirm_dialog_cancel),
                EmptyClickListener()
            ).create()
        // The show listener is attached before show() so that it receives the dialog's first
        // display.
        dialog.setOnShowListener(AlertTitleShowListener(dialog))
        dialog.show()
    }
}
