/*
 * Runs the opt-in screen for data collection. The user either refuses, which withdraws consent and
 * closes the screen, or accepts, which goes through the runtime permissions that ConsentManager
 * reports as missing. onAccept, and onResume after a settings change, both enter
 * handlePermissionOutcome. That method shows an explanatory dialog, requests the missing
 * permissions, or records consent and finishes with RESULT_LAUNCHING. onRequestPermissionsResult
 * logs each grant or denial, then re-enters handlePermissionOutcome or withdraws consent. Dialogs
 * open through newTransaction, which returns null once fragment state is saved; the matching show
 * flag then stays set and onPostResume retries the dialog.
 */
package com.orange.care.core.ui.panel

import analytics4.AnalyticsTracker
import android.Manifest
import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.otb.OtbConsentState
import com.orange.mysosh.R
import androidx.core.app.ActivityCompat
import app.config4.RemoteConfig
import app.config4.CoreApplication
import app.consent2.ConsentManager
import app.consent2.ConsentState
import app.dialog4.ChangedInSettingsDialog
import app.dialog4.LocationPermissionDialog
import app.dialog4.UngrantedPermissionsDialog
import app.util5.NetworkState
import app.util5.CommonUi.isDarkThemeEnabled
import app.util5.putString2

class EqualOneOptInActivity : BaseActivity() {

    /**
     * Tells whether the last denied permission in the latest result can no longer be requested; it
     * is read right after the result loop to choose between waiting and showing the refusal
     * dialog.
     */
    var permanentlyDenied: Boolean = false

    /**
     * True si l'alerte "permissions refusée" doit être affichée
     */
    var showUngrantedDialog: Boolean = false

    /**
     * True si l'alerte "Paramètres modifiés" doit être affichée
     */
    var showChangedDialog: Boolean = false

    /**
     * True si l'alerte "Permission de localisation en arrière-plan requise" doit être affichée
     */
    var showBackgroundDialog: Boolean = false

    /**
     * True tant que la permission de collecte des données reste à accorder après un refus définitif.
     */
    var awaitingOtbResult: Boolean = false

    /**
     * Liste des permissions encore non accordées.
     */
    var missingPermissions = ArrayList<String>()


    /**
     * Détermine, après l'analyse des permissions, si des permissions restent à réclamer,
     * si les paramètres ont été modifiés ou, à défaut, enregistre le consentement et ferme l'écran.
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun handlePermissionOutcome() {
        // requestMissingPermissions reads this field, so a request made on this pass asks for
        // exactly the list computed here.
        missingPermissions = ConsentManager.getMissingPermissions(this)

        if (!missingPermissions.isEmpty()) {

            // Seule la localisation en arrière-plan manque : afficher une boîte explicative.
            if ((missingPermissions.size == 1) && (missingPermissions.contains(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ))
            ) {
                // Background location on its own stops the flow. For example,
                // [ACCESS_BACKGROUND_LOCATION] shows this dialog and requests nothing, whereas
                // [ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION] falls through to the settings
                // check or to a new request.
                showBackgroundLocationDialog()
                return
            }
            // A settings change takes priority over asking again. In both cases the method returns
            // without recording consent, so it must run again later from
            // onRequestPermissionsResult or onResume.
            if (ConsentManager.isSettingsChanged()) showSettingsChangedDialog() else requestMissingPermissions()
            return
        }

        // Toutes les permissions ont été accordées.
        if (NetworkState.isConnected()) {
            // With every permission granted, consent is recorded as true only when the network is
            // connected.
            ConsentManager.updateConsent(true, this@EqualOneOptInActivity)
            ConsentManager.applyConsent()
            OtbConsentState.granted = true
            setResult(RESULT_LAUNCHING)
            finish()
        } else {
            // When offline, consent is set to false and the stored "allow_data_collectEQ1" value
            // is set to NA instead of being left granted; the !! below throws if ConsentManager
            // has no context.
            ConsentManager.updateConsent(false, null)
            ConsentManager.context!!.putString2(
                "allow_data_collectEQ1",
                ConsentState.NA.toString()
            )
            OtbConsentState.instance.refresh()
        }

        // The offline path also closes the screen with RESULT_LAUNCHING, so the caller gets the
        // same result code whether or not consent was recorded.
        setResult(RESULT_LAUNCHING)
        finish()
    }


    /**
     * Ouvrir une nouvelle transaction si l'état n'est pas encore sauvegardé.
     */
    fun newTransaction(): FragmentTransaction? {
        // Committing after state is saved throws IllegalStateException, so null is returned here;
        // callers then leave their show flag set for onPostResume to retry.
        if (supportFragmentManager.isStateSaved) {
            return null
        }

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Si un fragment avec localClassName existe, le retirer.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(localClassName)
        if (fragment != null) {
            // Any fragment tagged with localClassName is removed in the same transaction that the
            // caller then uses to add its dialog, and the transaction is placed on the back stack.
            transaction.remove(fragment)
        }
        transaction.addToBackStack(null)

        return transaction
    }

    /**
     * Demander les permissions pendantes
     */
    @TargetApi(Build.VERSION_CODES.M)
    fun requestMissingPermissions() {
        // An empty list makes this a no-op, so no request goes out and onRequestPermissionsResult
        // is not called.
        if (!missingPermissions.isEmpty()) {
            var permissionsTableau: Array<String> = missingPermissions.toTypedArray()
            // The answer comes back to onRequestPermissionsResult under PERMISSION_REQUEST_CODE
            // (14), the only code that method acts on.
            ActivityCompat.requestPermissions(
                this,
                permissionsTableau,
                PERMISSION_REQUEST_CODE
            )
        }

    }

    /**
     * Afficher une boite modale pour expliquer l'arrêt de la procédure d'opt-in
     * lorsque seule la localisation en arrière-plan reste à accorder.
     */
    fun showBackgroundLocationDialog() {
        // The flag is raised before a transaction is tried and lowered only when one is obtained,
        // so a call made after state saving is replayed by onPostResume.
        showBackgroundDialog = true
        val transaction: FragmentTransaction? = newTransaction()

        if (transaction != null) {
            showBackgroundDialog = false
            val dialog: DialogFragment = LocationPermissionDialog()
            dialog.isCancelable = false
            // A dialog still attached under the same tag is dismissed first, so the new one does
            // not stack on top of it.
            if (supportFragmentManager.findFragmentByTag("EqualOneBackgroundLocationDialogFragment") != null) {
                val fragmentByTag: Fragment? =
                    supportFragmentManager.findFragmentByTag("EqualOneBackgroundLocationDialogFragment")
                val dialogFragment: LocationPermissionDialog = fragmentByTag as LocationPermissionDialog
                dialogFragment.dismiss()
            }
            dialog.show(transaction, "EqualOneBackgroundLocationDialogFragment")

        }
    }

    /**
     * Afficher une boite modale pour expliquer l'arrêt de la procédure d'opt-in
     * dans le cas où des réglages ont été changés dans les paramètres système.
     */
    fun showSettingsChangedDialog() {

        // This uses the same deferral as showBackgroundLocationDialog: showChangedDialog stays
        // true until a transaction can be opened.
        showChangedDialog = true
        val transaction: FragmentTransaction? = newTransaction()

        if (transaction != null) {
            showChangedDialog = false
            val dialog: DialogFragment = ChangedInSettingsDialog()
            dialog.isCancelable = false
            if (supportFragmentManager.findFragmentByTag("EqualOneChangedInSettingsPermissionsDialogFragment") != null) {
                val fragmentByTag: Fragment? =
                    supportFragmentManager.findFragmentByTag("EqualOneChangedInSettingsPermissionsDialogFragment")
                val dialogFragment: ChangedInSettingsDialog = fragmentByTag as ChangedInSettingsDialog
                dialogFragment.dismiss()
            }
            dialog.show(transaction, "EqualOneChangedInSettingsPermissionsDialogFragment")
        }
    }

    /**
     * Afficher une boite modale pour expliquer l'arrêt de la procédure d'opt-in
     * dans le cas où des permissions ont été refusées.
     */
    fun showUngrantedPermissionsDialog() {
        // Here the transaction is requested before the flag is raised; the effect is the same,
        // because both happen before the null check.
        val transaction: FragmentTransaction? = newTransaction()
        showUngrantedDialog = true

        if (transaction != null) {
            showUngrantedDialog = false
            val dialog: DialogFragment = UngrantedPermissionsDialog()
            dialog.isCancelable = false
            if (supportFragmentManager.findFragmentByTag("EqualOneUngrantedPermissionsDialogFragment") != null) {
                val fragmentByTag: Fragment? =
                    supportFragmentManager.findFragmentByTag("EqualOneUngrantedPermissionsDialogFragment")
                val dialogFragment: UngrantedPermissionsDialog = fragmentByTag as UngrantedPermissionsDialog
                dialogFragment.dismiss()
            }
            dialog.show(transaction, "EqualOneUngrantedPermissionsDialogFragment")

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so that the inflated
        // layout uses it; requestWindowFeature also has to come before setContentView.
        CoreApplication.ThemeHelper.applyTheme(isDarkThemeEnabled(applicationContext))
        setTheme(CoreApplication.ThemeHelper.getMainThemeRes())
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.equal_one_opt_in_fragment)
        // Récupérer le textView et l'url de confidentialité
        val view: TextView = findViewById(R.id.tutorial_page_opt_in_bottom_text_2)
        // The confidentiality URL from remote config is inserted into the string resource and the
        // result is parsed as HTML; flag 0 is FROM_HTML_MODE_LEGACY.
        view.text = Html.fromHtml(
            getString(
                R.string.equal_one_opt_in_bottom_text_2,
                RemoteConfig.getStringOrNull("confidentiality_url")
            ), 0
        )
        view.setTextColor(Color.BLACK)
        // LinkMovementMethod makes the links from the parsed HTML clickable.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Le retour arrière est ignoré sur cet écran.
     */
    override fun backPressed() {
    }

    /**
     * Aucune séquence d'écrans obligatoires n'est affichée sur cet écran.
     */
    override fun displayMandatoryScreenSequence() {

    }

    /**
     * Bouton-confirmation des conditions.
     */
    fun onAccept(view: View) {
        // Event 496 is logged with the pressed button's label before the outcome is handled; the
        // cast requires the clicked view to be a Button.
        AnalyticsTracker.trackEvent(
            496,
            "bouton",
            (view as Button).text.toString(),
            "collecte_V3D",
            "opt_in",
            null,
            null,
            null
        )
        handlePermissionOutcome()
    }

    /**
     * Bouton-refus des conditions.
     */
    fun onRefuse(view: View) {
        AnalyticsTracker.trackEvent(
            496,
            "bouton",
            (view as Button).text.toString(),
            "collecte_V3D", "opt_in",
            null,
            null,
            null
        )
        // Refusing skips permission handling entirely: consent is set to false, the shared state
        // is refreshed, and the screen closes with the same RESULT_LAUNCHING as acceptance.
        ConsentManager.updateConsent(false, this)
        OtbConsentState.instance.refresh()
        setResult(RESULT_LAUNCHING)
        finish()
    }


    @TargetApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        pPermissions: Array<String>,
        pGrantResults: IntArray
    ) {
        // Only PERMISSION_REQUEST_CODE results are handled, and an empty array leaves every flag
        // and the consent unchanged.
        if (requestCode == PERMISSION_REQUEST_CODE && pPermissions.isNotEmpty()) {
            var success: Boolean = true
            for (i in pPermissions.indices) {
                // Each granted permission logs action 504 and an "autoriser" event tagged
                // "permission_<name>".
                if (pGrantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    AnalyticsTracker.trackAction(
                        504,
                        null,
                        "collecte_V3D",
                        "permission_" + pPermissions[i],
                        null,
                        null,
                        null,
                        null
                    )
                    AnalyticsTracker.trackEvent(
                        496,
                        "bouton",
                        "autoriser",
                        "collecte_V3D",
                        "permission_" + pPermissions[i],
                        null,
                        null,
                        null
                    )
                } else if (pGrantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // success stays true only if no entry was denied, so a single refusal is
                    // enough to withdraw consent below.
                    success = false
                    // This is overwritten for each denied entry, so the last denied permission in
                    // the array decides the branch after the loop; for example, [A denied but
                    // askable, B denied permanently] gives true.
                    permanentlyDenied = !shouldShowRequestPermissionRationale(pPermissions[i])
                    // A denial that can still be requested again is tagged "permission_<name>",
                    // while a permanent one is tagged "refus_permissions_<name>".
                    if (shouldShowRequestPermissionRationale(pPermissions[i])) {
                        AnalyticsTracker.trackAction(
                            504,
                            null,
                            "collecte_V3D",
                            "permission_" + pPermissions[i],
                            null,
                            null,
                            null,
                            null
                        )
                        AnalyticsTracker.trackEvent(
                            496,
                            "bouton",
                            "refuser",
                            "collecte_V3D",
                            "permission_" + pPermissions[i],
                            null,
                            null,
                            null
                        )
                    } else {
                        AnalyticsTracker.trackAction(
                            504,
                            null,
                            "collecte_V3D",
                            "refus_permissions_" + pPermissions[i],
                            null,
                            null,
                            null,
                            null
                        )
                        AnalyticsTracker.trackEvent(
                            496,
                            "bouton",
                            "refuser",
                            "collecte_V3D",
                            "refus_permissions_" + pPermissions[i],
                            null,
                            null,
                            null
                        )
                    }
                }
            }
            if (success) {
                // Once everything is granted, handlePermissionOutcome runs again to check what is
                // still missing and, if nothing is, to record consent.
                handlePermissionOutcome()
            } else {
                // Refus définitif ("Ne plus demander") : retirer le consentement
                // et attendre que la permission soit accordée dans les paramètres.
                if (permanentlyDenied) {
                    // After a permanent refusal no dialog is shown; awaitingOtbResult stays set
                    // while the data permission is missing, and onPostResume clears it once that
                    // permission is granted.
                    ConsentManager.updateConsent(false, this)
                    awaitingOtbResult = !OtbConsentState.isDataPermissionGranted(this)
                } else {
                    // Retirer le consentement et expliquer le refus à l'utilisateur
                    ConsentManager.updateConsent(false, this)
                    // A refusal that can still be requested again shows the ungranted dialog, or
                    // defers it through showUngrantedDialog when state is already saved.
                    showUngrantedPermissionsDialog()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume logs the opt_in action and then reruns handlePermissionOutcome only when
        // ConsentManager reports a settings change.
        AnalyticsTracker.trackAction(504, null, "collecte_V3D", "opt_in", null, null, null, null)
        if (ConsentManager.isSettingsChanged()) {
            handlePermissionOutcome()
        }
    }


    override fun onPostResume() {
        super.onPostResume()
        // This replays dialogs that were deferred because newTransaction returned null; each show
        // method clears its own flag once it gets a transaction.
        if (showUngrantedDialog) {
            showUngrantedPermissionsDialog()
        }
        if (showChangedDialog) {
            showSettingsChangedDialog()
        }

        if (showBackgroundDialog) {
            showBackgroundLocationDialog()
        }

        if (awaitingOtbResult) {
            // This flag is cleared only once the data permission is reported granted.
            awaitingOtbResult = !OtbConsentState.isDataPermissionGranted(this)
        }
    }


    /**
     * RESULT_LAUNCHING (88) is the only result code this screen sets, whether the user accepts,
     * refuses or is offline; PERMISSION_REQUEST_CODE (14) links requestMissingPermissions to
     * onRequestPermissionsResult.
     */
    companion object {

        // Code résultat de la procédure d'opt-in
        const val RESULT_LAUNCHING = 88

        // Code de la requête des permissions
        const val PERMISSION_REQUEST_CODE: Int = 14
    }

}
