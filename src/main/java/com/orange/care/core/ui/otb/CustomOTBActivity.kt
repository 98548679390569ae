/*
 * Extends the trust-badge activity so that its permission results feed the consent state shared
 * through OtbConsentState and ConsentManager. onCreate clears the badge listeners. onResume
 * refreshes the state, may launch the consent flow, and registers OtbConsentState's badge listener
 * again. onRequestPermissionsResult sets OtbConsentState.granted from the grant results; a full
 * grant switches on the CUSTOM_DATA badge and applies consent, while a refusal sets consent to
 * false and raises one of two pending flags. onPostResume rechecks those flags on each return and
 * clears each one once its permission is reported granted.
 */
package com.orange.care.core.ui.otb

import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.orange.essentials.otb.OtbActivity
import com.orange.essentials.otb.manager.SolveVanManager
import com.orange.essentials.otb.model.type.GroupType
import app.consent2.ConsentManager
import app.consent2.ConsentState

class CustomOTBActivity : OtbActivity() {
    /**
     * Raised after a "don't ask again" refusal while the data permission is still missing;
     * onPostResume keeps it set until OtbConsentState.isDataPermissionGranted returns true.
     */
    var dataPermissionPending: Boolean = false
    /**
     * Raised after an ordinary refusal while the background permission is still missing; it is
     * rechecked the same way in onPostResume.
     */
    var backgroundPermissionPending: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nettoyer les écouteurs du Trust Badge
        SolveVanManager.clearBadgeListeners()
    }

    override fun onPostResume() {
        super.onPostResume()

        if (dataPermissionPending) {
            dataPermissionPending = !OtbConsentState.isDataPermissionGranted(this)
        }

        if (backgroundPermissionPending) {
            backgroundPermissionPending = !OtbConsentState.isBackgroundPermissionGranted(this)
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        pPermissions: Array<String>,
        pGrantResults: IntArray
    ) {
        // Only request code 1 is handled here, and an empty permissions array leaves the shared
        // consent state untouched.
        if (requestCode == 1 && pPermissions.isNotEmpty()) {
            // granted starts true and any single denied entry turns it false; for example, [A
            // granted, B denied] ends false, with rationaleBlocked computed from B.
            OtbConsentState.granted = true
            // Analyser les permissions refusées
            pPermissions.indices.forEach { i ->
                if (pGrantResults[i] == PackageManager.PERMISSION_DENIED) {
                    OtbConsentState.granted = false
                    // After a denial, shouldShowRequestPermissionRationale returns false when the
                    // user chose not to be asked again. Each denied entry overwrites this value,
                    // so the last denied permission decides which branch runs below.
                    OtbConsentState.rationaleBlocked =
                        !shouldShowRequestPermissionRationale(pPermissions[i])
                }
            }
            if (OtbConsentState.granted) {
                // Toutes les permissions ont été accordées
                // Mettre à jour le badge des données et appliquer le consentement
                SolveVanManager.solveVanElements
                    .firstOrNull { it.groupType == GroupType.CUSTOM_DATA }?.let {
                        // Only the first CUSTOM_DATA badge is switched on; if there is none, no
                        // badge changes, but consent is still applied.
                        SolveVanManager.badgeChanged(it, true, this)
                    }
                ConsentManager.applyConsent()
            } else {
                // La permission a été refusée > estimer si cela est dû à la case "Ne plus demander"
                if (OtbConsentState.rationaleBlocked) {
                    // La case "Ne plus demander ..." a été cochée
                    ConsentManager.updateConsent(false, this)
                    dataPermissionPending =
                        !OtbConsentState.isDataPermissionGranted(this)
                } else {
                    // Mise a jour du consentement
                    backgroundPermissionPending =
                        !OtbConsentState.isBackgroundPermissionGranted(this)
                    ConsentManager.updateConsent(false, this)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        OtbConsentState.instance.refresh()
        OtbConsentState.getState().toString()
        // The consent flow is launched only while the state is ENABLED and consentRequested is
        // still false.
        if (ConsentState.ENABLED == OtbConsentState.getState() && !OtbConsentState.consentRequested) {
            OtbConsentState.launchConsent(this)
        }
        // The listeners cleared in onCreate are added back on every resume; the !! throws if
        // OtbConsentState has no badgeListener.
        SolveVanManager.addBadgeListener(OtbConsentState.instance.badgeListener!!)
    }
}
