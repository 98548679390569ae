/*
 * Negative-button handler for LocationPermissionDialog that tracks a click labelled with the
 * button's current text, then dismisses without opening anything.
 */
package app.dialog4

import analytics4.AnalyticsTracker
import android.view.View

class LocationSettingsClickListener(private val dialog: LocationPermissionDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        AnalyticsTracker.track("bouton", dialog.viewBinding.negativeButton.text.toString(), "collecte_V3D",
            "info_loc_parametres")
        dialog.dismiss()
    }
}
