package com.ob1.core.file

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** The runtime permissions FileUploadIntentDispatcher needs (the camera) and their state. */
class AndroidPermissions(private vararg val permissions: String) {

    fun checkPermissions(activity: Activity): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    /** Asked before and refused for good: the system no longer shows its dialog, only the settings can grant it. */
    fun arePermissionsLocked(activity: Activity): Boolean {
        val asked = activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE)
        return permissions.any {
            asked.getBoolean(it, false) &&
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
    }

    fun requestPermissions(requestCode: Int, activity: Activity) {
        val asked = activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE).edit()
        permissions.forEach { asked.putBoolean(it, true) }
        asked.apply()
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    private companion object {
        const val PREFERENCES = "ob1_asked_permissions"
    }
}
