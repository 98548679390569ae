/*
 * Handles a click for one of two screens, chosen by type: 0 runs the promotion fragment's activate
 * action, and any other value logs a button event with the dialog's positive button label,
 * dismisses the dialog and asks its activity to request missing permissions.
 */
package com.orange.authentication.manager.promotion

import android.view.View
import androidx.fragment.app.Fragment
import analytics4.AnalyticsTracker
import app.dialog4.LocationPermissionDialog
import com.orange.care.core.ui.panel.EqualOneOptInActivity

internal class FragmentClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {

        // Both casts are unchecked, so type must match the fragment's real class or the click
        // throws ClassCastException.
        when (type) {
            0 -> (fragment as PromotionMobileConnectFragment).onActivateClick()
            else -> {
                (fragment as LocationPermissionDialog).let {
                    AnalyticsTracker.trackEvent(
                        496,
                        "bouton",
                        it.viewBinding.positiveButton.text.toString(),
                        "collecte_V3D",
                        "info_loc_parametres",
                        null, null, null
                    )
                    it.dismiss()
                    (it.activity as EqualOneOptInActivity).requestMissingPermissions()
                }

            }
        }
    }
}
