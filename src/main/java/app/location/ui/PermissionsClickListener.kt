/*
 * Tracks a tap on the permissions button, then asks the system for the fragment's missing
 * permissions.
 */
package app.location.ui

import android.view.View
import analytics4.AnalyticsTracker
import com.orange.mysosh.R

class PermissionsClickListener(
    val fragment: MobileNetworkHomeFragment
): View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.apply {
            AnalyticsTracker.track(
                tagId = 432, chapter1 = "permission_android",
                chapter2 = getString(R.string.mobile_network_home_permissions_button),
                chapter3 = "hp_reseau", chapter4 = "equip_mobile",
                contractId = viewModel.deviceId
            )
            // The result comes back to the fragment's onRequestPermissionsResult with request code
            // 1. missingPermissions must be non-null here.
            requestPermissions(
                missingPermissions?.toTypedArray()!!,
                1
            )
        }
    }
}
