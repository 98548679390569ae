/*
 * Writes a new device id into column o of the Version table in the SSO database. It does this only
 * when this app's SsoContentProvider component is enabled, and it skips silently when no database
 * helper was supplied. Success or failure of the write is reported only through
 * AuthenticationTracer logs.
 */
package com.orange.authentication.manager

import android.app.Application
import android.content.ComponentName
import android.content.ContentValues
import android.content.pm.PackageManager
import com.orange.authentication.lowLevelApi.impl.SsoContentProvider

class DeviceIdUpdater constructor(
        private val dbHelper: SsoDatabaseHelper?,
        private val application: Application) {

    /**
     * Checks the provider's enabled state within this app's own package. A component never changed
     * at runtime reports COMPONENT_ENABLED_STATE_DEFAULT, and that also counts as not installed
     * here.
     */
    private fun isSsoInstalled() : Boolean {
        val packageManager = application.packageManager
        val packageName = application.packageName
        val className = SsoContentProvider::class.java.canonicalName!!
        val componentName = ComponentName(packageName, className)
        return  packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    }

    fun updateDeviceId(newDeviceId: String) {
        AuthenticationTracer.traceLog(this,"the app bear the sso : ${isSsoInstalled()}, update device id :$newDeviceId")
        if (!isSsoInstalled()) {
            return
        }
        dbHelper?.let { helper ->
        val db = helper.writableDatabase
        val contentValues = ContentValues()
        contentValues.put("o", newDeviceId)
        // A null where clause updates every row, which is meant to be the single Version row that
        // SsoDatabaseHelper maintains. On an empty table the update affects 0 rows and the failure
        // is traced.
        val rowsAffected = db.update("Version", contentValues, null, null)
        if (rowsAffected > 0) {
            AuthenticationTracer.traceLog(this,"Device ID updated successfully.")
        } else {
            AuthenticationTracer.traceUnexpectedError(this,"Failed to update Device ID.")
        }
    }
}
}
