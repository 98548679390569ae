/*
 * Dispatches one callback argument by kind: kind 0 opens the cancel dialog for an
 * AddContractFragment on a view click, and any other kind configures a Firebase Remote Config
 * settings builder and the forceFetch flag of a RemoteConfig. The settings path fills the cached
 * app version before it compares that version with the code saved at the last sync.
 */
package app.ui.form

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import app.config4.RemoteConfig
import app.contract.dialogs.ContractDialogs
import app.contract.otp.AddContractFragment
import app.util5.AppVersion
import app.util5.getInt2
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Single-argument callback whose behaviour is selected by [kind].
 */
class ConfigLambda(val kind: Int, val target: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as AddContractFragment
                // The cast only checks that the argument is a View; the view itself is not used.
                p1 as View
                ContractDialogs.showCancelDialog(fragment.requireActivity())
            }
            else -> {
                val config = target as RemoteConfig
                val builder = p1 as FirebaseRemoteConfigSettings.Builder
                val context = RemoteConfig.context
                // The package lookup runs only while the version name is still unset, so later
                // calls reuse the cached values.
                if (AppVersion.versionName == null) {
                    try {
                        val packageManager = context?.packageManager
                        // Without a context or a package manager, both version fields become null,
                        // which leads to the forced-fetch branch below.
                        val packageInfo: PackageInfo? = if (context != null && packageManager != null) {
                            packageManager.getPackageInfo(context.packageName, 0)
                        } else {
                            null
                        }
                        AppVersion.versionName = packageInfo?.versionName
                        AppVersion.versionCode = packageInfo?.versionCode
                    } catch (e: PackageManager.NameNotFoundException) {
                        // The version stays unknown, which forces a fetch below
                    }
                }
                val lastSyncCode = RemoteConfig.context.getInt2(0, "pref_last_remote_config_sync_app_code")
                val versionCode = AppVersion.versionCode
                // Fetch at once when the app version changed since the last sync, else at most every 12 hours
                if (versionCode == null || lastSyncCode != versionCode) {
                    builder.setMinimumFetchIntervalInSeconds(0L)
                    config.forceFetch = true
                } else {
                    builder.setMinimumFetchIntervalInSeconds(43200L)
                    config.forceFetch = false
                }
            }
        }
    }
}
