/*
 * Handles a click in a geolocation dialog by asking the system for fine-location permission
 * through the fragment's activity.
 */
package app.deeplink3

import android.Manifest
import android.content.DialogInterface
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import androidx.core.app.ActivityCompat
import com.orange.care.core.ui.link.WebViewFragment

class LocationPermissionClickListener(
    @JvmField val permissionHandler: WebChromeClient,
    origin: String?,
    callback: GeolocationPermissions.Callback?,
    @JvmField val fragment: WebViewFragment
) : DialogInterface.OnClickListener{
    /**
     * Throws NullPointerException if the fragment is no longer attached to an activity when
     * clicked.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // request code 1
        ActivityCompat.requestPermissions(
                fragment.activity!!,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                1
        )
    }
}
