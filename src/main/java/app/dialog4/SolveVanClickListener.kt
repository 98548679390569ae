/*
 * Negative-button handler for BackgroundLocationDialog that withdraws consent. It tracks the click
 * and switches off the badge of the first SolveVan element in the CUSTOM_DATA group. It then
 * updates ConsentManager with false, recreates the host activity and dismisses.
 */
package app.dialog4

import analytics4.AnalyticsTracker
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.consent2.ConsentManager
import com.orange.essentials.otb.manager.SolveVanManager
import com.orange.essentials.otb.model.type.GroupType

class SolveVanClickListener(private val fragment: BackgroundLocationDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsTracker.track("bouton", fragment.viewBinding.negativeButton.text.toString(), "collecte_V3D",
            "info_loc_parametres")
        for (element in SolveVanManager.solveVanElements) {

            if (element.groupType === GroupType.CUSTOM_DATA) {
                SolveVanManager.badgeChanged(element, false, fragment.activity as AppCompatActivity)
                // Only the first CUSTOM_DATA element is changed, and any later ones are left
                // alone.
                break
            }
        }
        ConsentManager.updateConsent(false, fragment.activity as AppCompatActivity)
        (fragment.activity as AppCompatActivity?)!!.recreate()
        fragment.dismiss()
    }
}
