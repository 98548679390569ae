package app.consent2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import api.DaoProvider
import api.EqSession
import api.PermissionListener
import api.UserPreferences
import app.util5.getString2
import app.util5.putString2
import zalveren.ZalveRenConnector

/**
 * The user's consent to the network-measurement agent, and the agent sessions it is passed to.
 * CoreApplication sets the context, the connector and the sessions it hands out (300 user
 * preferences, 100 agent information, 1000 permissions, 200 debug) at start-up.
 */
object ConsentManager {

    const val CONSENT_KEY = "allow_data_collectEQ1"

    var context: Context? = null
    var connector: ZalveRenConnector? = null
    var contractStore: UserPreferences? = null
    var session: EqSession? = null
    var preferenceStore: PermissionListener? = null
    var billStore: DaoProvider? = null

    /** The agent's information session, as the debug screen reads it. */
    val agent: EqSession? get() = session

    /** The agent connector, as the debug screen reads it. */
    val core: ZalveRenConnector? get() = connector

    /**
     * The permissions the agent measures with that are not granted yet; background location
     * exists from Android 10.
     */
    fun getMissingPermissions(context: Context): ArrayList<String> {
        val wanted = arrayListOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wanted.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        return ArrayList(wanted.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        })
    }

    fun isConsentGiven(): Boolean = context?.getString2(CONSENT_KEY) == ConsentState.ENABLED.toString()

    /** Consent was given, but a permission it needs has since been taken back in the system settings. */
    fun isSettingsChanged(): Boolean {
        val ctx = context ?: return false
        return isConsentGiven() && getMissingPermissions(ctx).isNotEmpty()
    }

    /** Whether the agent itself reports data; false while no agent session is there. */
    fun isReportDataEnabled(): Boolean = contractStore?.isReportDataEnabled() ?: false

    /** Records the user's answer and passes it to the agent's user preferences. */
    fun updateConsent(given: Boolean, activity: Context?) {
        val ctx = activity ?: context ?: return
        ctx.putString2(CONSENT_KEY, (if (given) ConsentState.ENABLED else ConsentState.DISABLED).toString())
        contractStore?.setReportDataEnabled(given)
    }

    /** Consent given from the privacy screen: record it and apply it. */
    fun notifyConsentGiven() {
        updateConsent(true, null)
        applyConsent()
    }

    /** Tells the agent that its permissions changed and, when it runs, to take up its configuration. */
    fun applyConsent() {
        preferenceStore?.onPermissionChanged()
        EqStartTask(this).run()
    }
}
