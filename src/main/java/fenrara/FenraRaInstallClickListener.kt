/*
 * Closes the install activity when a dialog button is pressed. It first opens the Wi-Fi survey
 * activity, but only when the view model's SSID is checked, the remote feature flag is on and the
 * survey-loaded preference is false, which is also its default.
 */
package fenrara

import android.content.DialogInterface
import android.content.Intent
import app.config4.RemoteConfig
import app.util5.getBoolean2
import com.orange.care.equipment.ui.fenrara.WEInstallActivity
import com.orange.care.equipment.ui.fenrara.WESurveyActivity

class FenraRaInstallClickListener(private val installActivity: WEInstallActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (installActivity.viewModel.isSsidChecked) {
            // start Wifi survey
            if (RemoteConfig.isFeatureEnabled("survey_equipement_repeteur_wifi_enabled") &&
                !installActivity.applicationContext.getBoolean2(
                    "wifi_extender_survey_already_loaded", false
                )
            ) {
                val doneIntent = Intent(installActivity.applicationContext, WESurveyActivity::class.java)
                installActivity.startActivity(doneIntent)
            }
        }
        // The activity finishes whether or not the survey was started.
        installActivity.finish()
    }
}
