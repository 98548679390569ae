// Stand-in for the consent state of the trust-badge consent SDK (not served): the user's answer to
// the data-collection badge, as the app's delegate reads and writes it, and the permission flags the
// trust screens share. The app's OtbConsentDelegate joins it to the app's ConsentManager.
package com.orange.care.core.ui.otb

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.consent2.ConsentState
import com.orange.essentials.otb.OtbActivity
import com.orange.essentials.otb.model.TrustBadgeElement
import com.orange.essentials.otb.model.type.GroupType

class OtbConsentState {

    /** Where the consent is kept. */
    interface Delegate {
        fun readConsent(): ConsentState
        fun writeConsent(context: Context, given: Boolean)
    }

    var context: Context? = null
    var delegate: Delegate? = null
    var badgeListener: com.orange.essentials.otb.manager.BadgeListener? = null
    var changedInSettingsShown = false
    var permissionGranted = false
    var permanentlyDenied = false
    /** Whether the given consent has been passed on to the delegate since it last changed. */
    var synced = false
    private var state = ConsentState.NA

    /** Reads the consent again through the delegate. */
    fun refresh() {
        state = delegate?.readConsent() ?: state
    }

    fun currentConsentState(): ConsentState = state

    fun setConsent(isOn: Boolean, activity: Context) {
        delegate?.writeConsent(activity, isOn)
        state = if (isOn) ConsentState.ENABLED else ConsentState.DISABLED
        synced = true
    }

    fun sync(context: Context) {
        delegate?.writeConsent(context, state == ConsentState.ENABLED)
        synced = true
    }

    /** Keeps the consent in step with the data badge of the trust screen. */
    class BadgeListener : com.orange.essentials.otb.manager.BadgeListener {
        override fun onBadgeChanged(element: TrustBadgeElement, value: Boolean, activity: Activity) {
            if (element.groupType == GroupType.CUSTOM_DATA) instance.setConsent(value, activity)
        }
    }

    companion object {
        @JvmStatic
        val instance = OtbConsentState()
        var granted = false
        var rationaleBlocked = false
        var consentRequested = false
        /** Whether show() may still open the trust screen (false once the user went through it). */
        var shouldShow = true

        fun getState(): ConsentState = instance.currentConsentState()

        private val dataPermissions = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        private fun granted(context: Context, permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        fun isDataPermissionGranted(context: Context): Boolean = dataPermissions.all { granted(context, it) }

        fun isBackgroundPermissionGranted(context: Context): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        /** Asks (request code 1) for the permissions the given consent needs and that are missing. */
        fun launchConsent(activity: Activity) {
            consentRequested = true
            val wanted = dataPermissions.toMutableList()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) wanted.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            val missing = wanted.filterNot { granted(activity, it) }
            if (missing.isNotEmpty()) ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 1)
        }

        /** Reads the consent again; true once it holds an answer. */
        fun checkConsent(context: Context): Boolean {
            instance.refresh()
            return getState() != ConsentState.NA
        }

        fun checkPermission(context: Context): Boolean =
            isDataPermissionGranted(context) && isBackgroundPermissionGranted(context)

        /** Opens the trust screen: the app's own subclass of it when the manifest declares one. */
        fun show(activity: AppCompatActivity) {
            val declared = activity.packageManager
                .getPackageInfo(activity.packageName, PackageManager.GET_ACTIVITIES).activities.orEmpty()
                .mapNotNull { runCatching { Class.forName(it.name) }.getOrNull() }
                .firstOrNull { OtbActivity::class.java.isAssignableFrom(it) } ?: OtbActivity::class.java
            activity.startActivity(Intent(activity, declared))
        }
    }
}
