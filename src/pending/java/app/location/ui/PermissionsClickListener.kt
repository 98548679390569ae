package app.location.ui

import android.view.View
import androidx.core.app.ActivityCompat
import analytics4.AnalyticsTracker
import com.orange.mysosh.R

class PermissionsClickListener(
    val fragment: MobileNetworkHomeFragment
): View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.apply {
            AnalyticsTracker.track(
                view_id = 432, vpath = "permission_android",
                title = getString(R.string.mobile_network_home_permissions_button),
                contentPath = "hp_reseau", contentType = "equip_mobile",
                contentId = currentContract().contractId
            )
            // Throws if missingPermissions is null. Request code 1 identifies this request in the
            // permission result callback.
            ActivityCompat.requestPermissions(
                requireActivity(),
                missingPermissions?.toTypedArray()!!,
                1
            )
        }
    }
}
