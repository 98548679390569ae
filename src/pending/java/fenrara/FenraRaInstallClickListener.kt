package fenrara

import android.content.DialogInterface
import android.content.Intent
import app.featureflipping.FeatureFlippingApi
import app.preferences.PreferenceUtils
import com.orange.care.equipment.ui.fenrara.WEInstallActivity
import com.orange.care.equipment.ui.fenrara.WESurveyActivity

/**
 * Every button finishes the activity, whichever was pressed.
 */
class FenraRaInstallClickListener(private val installActivity: WEInstallActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (installActivity.viewModel.value.isSsidChecked) {
            // start Wifi survey
            if (FeatureFlippingApi.isFeatureEnabled("survey_equipement_repeteur_wifi_enabled") &&
                !PreferenceUtils.getBoolean(
                    installActivity.applicationContext,
                    "wifi_extender_survey_already_loaded", false
                )
            ) {
                val doneIntent = Intent(installActivity.applicationContext, WESurveyActivity::class.java)
                installActivity.startActivity(doneIntent)
            }
        }
        installActivity.finish()
    }
}
