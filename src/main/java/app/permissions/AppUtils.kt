/*
 * Holds two stateless helpers: one reports whether both phone-state and coarse-location
 * permissions are granted, the other maps a category string to a theme attribute for its icon.
 */
package app.permissions

import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.orange.mysosh.R
import kotlin.jvm.JvmStatic

object AppUtils {

    /**
     * A null context throws at the non-null assertion, and the location check runs only when the
     * phone-state check passes.
     */
    @TargetApi(23)
    @JvmStatic
    fun hasPhoneAndLocationPermission(context : Context?) :Boolean =
        (ContextCompat.checkSelfPermission(context!!, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)

    @JvmStatic
    fun iconForCategory(category: String?): Int {
        // Matching is exact and case-sensitive, so null or any other string returns -1.
        return when (category) {
            "TELECHARGEMENTS" -> R.attr.icon_download
            "MMS" -> R.attr.icon_picture_message
            "TCHAT" -> R.attr.icon_mail
            "VIDEO" -> R.attr.icon_device_tv
            "INTERNET" -> R.attr.icon_internet
            "RESEAUX" -> R.attr.icon_group
            "MUSIQUE" -> R.attr.icon_odyssee
            else -> -1
        }
    }
}
