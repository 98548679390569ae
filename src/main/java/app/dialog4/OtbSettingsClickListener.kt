/*
 * Positive-button handler for BackgroundLocationDialog that tracks the click with the button
 * label, dismisses, then calls OtbConsentState.show with the host activity, which must be an
 * AppCompatActivity.
 */
package app.dialog4

import analytics4.AnalyticsTracker
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.orange.care.core.ui.otb.OtbConsentState

class OtbSettingsClickListener(private val fragment: BackgroundLocationDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsTracker.track("bouton", fragment.viewBinding.positiveButton.text.toString(), "collecte_V3D",
            "info_loc_parametres")
        fragment.dismiss()
        OtbConsentState.show(fragment.activity as AppCompatActivity)
    }
}
