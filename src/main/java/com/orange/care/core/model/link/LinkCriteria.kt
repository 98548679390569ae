/*
 * Decides whether a link criteria record applies to the running app. matches() joins four private
 * checks with a short-circuit AND, so matchVersion, the only check that reads package data, runs
 * only when the app, channel and relation checks pass. A null criterion field always passes. A
 * version criterion is an operator prefix plus a version string, compared with the installed
 * version name, which is read once into DateUtils2 and reused.
 */
package com.orange.care.core.model.link

import android.content.pm.PackageManager
import app.config4.UrlResolver
import kotlinx.serialization.Serializable
import session.AppSession
import app.util5.DateUtils2

@Serializable
data class LinkCriteria(
        val version: String? = null,
        val application: LinkApplication? = null,
        val channel: LinkChannel? = null,
        val relation: LinkRelation? = null
) : java.io.Serializable {

    private fun matchApp(): Boolean {
        // A null application places no restriction. Otherwise the accepted non-default value
        // depends on UrlResolver.useSoshTheme.
        application ?: return true
        return when {
            UrlResolver.useSoshTheme -> LinkApplication.DEFAULT == application || LinkApplication.MY_SOSH == application
            else -> LinkApplication.DEFAULT == application || LinkApplication.OMOI == application
        }
    }

    private fun matchChannel(): Boolean {
        return channel == null || LinkChannel.DEFAULT == channel || LinkChannel.ANDROID == channel
    }

    private fun matchRelation(): Boolean {
        return relation == null || LinkRelation.DEFAULT == relation || LinkRelation.CLIENT == relation
    }

    private fun matchVersion(): Boolean {
        version ?: return true
        // Read the installed app's version once and keep it cached
        if (DateUtils2.versionName == null) {
            // AppSession.context must be set before a version criterion is matched, or the !!
            // throws.
            val context = AppSession.context!!
            // If the lookup throws NameNotFoundException, versionName stays null and the lookup is
            // tried again on the next call.
            try {
                val packageInfo = context.packageManager?.getPackageInfo(context.packageName, 0)
                DateUtils2.versionName = packageInfo?.versionName
                DateUtils2.versionCode = packageInfo?.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        val appVersion = DateUtils2.versionName
        // Two-character prefixes are tested before one-character ones, because ">=1.0" also starts
        // with ">" and would otherwise leave "=1.0" to compare. A version with no known prefix,
        // such as "1.2", falls to else and fails.
        when {
            version.startsWith(">=") -> {
                val vs = version.substring(2)
                val m = DateUtils2.compareVersions(appVersion, vs)
                if (m >= -1 && m >= 0) return true
            }
            version.startsWith("<=") -> {
                val vs = version.substring(2)
                val m = DateUtils2.compareVersions(appVersion, vs)
                if (m >= -1 && m <= 0) return true
            }
            version.startsWith(">") -> {
                val vs = version.substring(1)
                val m = DateUtils2.compareVersions(appVersion, vs)
                if (m >= -1 && m > 0) return true
            }
            version.startsWith("<") -> {
                val vs = version.substring(1)
                val m = DateUtils2.compareVersions(appVersion, vs)
                if (m >= -1 && m < 0) return true
            }
            version.startsWith("=") -> {
                val vs = version.substring(1)
                val m = DateUtils2.compareVersions(appVersion, vs)
                if (m >= -1 && m == 0) return true
            }
            else -> return false
        }
        // Reached when an operator was recognised but its comparison did not hold.
        return false
    }

    fun matches(): Boolean {
        return matchApp() && matchChannel() && matchRelation() && matchVersion()
    }
}
