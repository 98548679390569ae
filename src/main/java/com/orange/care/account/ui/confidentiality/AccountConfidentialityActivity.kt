/*
 * Runs the confidentiality screen and turns the answer to a runtime permission request into a
 * consent decision. A grant badges the CUSTOM_DATA element and reports the consent to
 * ConsentManager. A denial revokes consent. When the follow-up consent or permission check fails,
 * a pending flag is raised, and onPostResume repeats the check until it passes. On resume, an
 * enabled but unsynced consent state is synced.
 */
package com.orange.care.account.ui.confidentiality

import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.core.ui.BottomNavFragActivity
import com.orange.care.core.ui.otb.OtbConsentState
import com.orange.essentials.otb.manager.SolveVanManager
import com.orange.essentials.otb.model.type.GroupType
import app.account.confidentiality.ConfidentialityFragment
import app.consent2.ConsentManager
import app.consent2.ConsentState

/**
 * To display Account confidentiality screen
 */

class AccountConfidentialityActivity : BottomNavFragActivity() {
    /**
     * True while checkConsent, run after a permanent denial, has not yet returned true.
     */
    private var pendingConsentCheck = false
    /**
     * True while checkPermission, run after a denial that can still be asked again, has not yet
     * returned true.
     */
    private var pendingPermissionCheck = false

    override fun onCreatePane(): Fragment = ConfidentialityFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeAsBackAction()
    }

    override fun onPostResume() {
        super.onPostResume()

        // checks if there are any changes
        if (pendingConsentCheck) {
            // The flag clears only once the check succeeds, so a failing check is retried on every
            // later post-resume.
            pendingConsentCheck = !OtbConsentState.checkConsent(this@AccountConfidentialityActivity)
        }
        if (pendingPermissionCheck) {
            pendingPermissionCheck = !OtbConsentState.checkPermission(this@AccountConfidentialityActivity)
        }
    }

    /**
     * Handles only request code 1. Results with any other code, or with no permissions, leave the
     * shared consent state untouched.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, pPermissions: Array<String>, pGrantResults: IntArray) {

        if (requestCode != 1 || pPermissions.isEmpty()) {
            return
        }

        // granted unless a refusal is found below
        OtbConsentState.instance.permissionGranted = true

        // check if user refused
        for (i in pPermissions.indices) {
            // pGrantResults is read at each index of pPermissions, so the two arrays are assumed
            // to have equal length.
            val result = pGrantResults[i]
            if (result == PackageManager.PERMISSION_GRANTED) {
                val permission = pPermissions[i]
            } else if (result == PackageManager.PERMISSION_DENIED) {
                val permission = pPermissions[i]
                OtbConsentState.instance.apply {
                    permissionGranted = false
                    // Each denied entry overwrites permanentlyDenied, so with several denials the
                    // last one decides. A false rationale answer is taken as a permanent refusal.
                    permanentlyDenied = !shouldShowRequestPermissionRationale(permission)
                }
            }
        }

        when {
            // A grant takes priority. permanentlyDenied is only consulted once some entry was
            // denied and has reset permissionGranted to false.
            OtbConsentState.instance.permissionGranted -> {

                // The loop stops at the first CUSTOM_DATA element, so at most one badge changes.
                for (solveVanElement in SolveVanManager.solveVanElements) {
                    if (solveVanElement.groupType == GroupType.CUSTOM_DATA) {
                        SolveVanManager.badgeChanged(solveVanElement, true, this@AccountConfidentialityActivity)
                        break
                    }
                }

                // notify listener of a new consent
                ConsentManager.notifyConsentGiven()
            }
            OtbConsentState.instance.permanentlyDenied -> {
                // revoke
                ConsentManager.updateConsent(false, this@AccountConfidentialityActivity)
                // Consent is revoked first and then checked. If the check fails, it is repeated in
                // onPostResume.
                pendingConsentCheck = !OtbConsentState.checkConsent(this@AccountConfidentialityActivity)
            }
            else -> {
                // The permission is checked before consent is revoked. For example, one denied
                // entry whose rationale can still be shown lands here.
                pendingPermissionCheck = !OtbConsentState.checkPermission(this@AccountConfidentialityActivity)
                ConsentManager.updateConsent(false, this@AccountConfidentialityActivity)
            }
        }
    }

    override fun onResume() {
        setTabItemSelected(4)
        // Syncs only when the current state is ENABLED and not yet marked synced. This runs before
        // super.onResume.
        if (ConsentState.ENABLED == OtbConsentState.instance.currentConsentState() && !OtbConsentState.instance.synced) {
            // sync other channels if not already done
            OtbConsentState.instance.sync(this@AccountConfidentialityActivity)
        }
        super.onResume()
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
