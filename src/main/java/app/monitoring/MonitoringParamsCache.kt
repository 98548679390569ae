/*
 * Holds per-brand monitoring parameters in memory and mirrors them into PreferenceStore under the
 * brand id. The init block loads domains, ids, identities and entry points from the store and
 * writes several of them straight back. The setters for identities, sessionId and visitorId
 * persist each new value, so assigning them in init saves again what was just read.
 * updateCsdsDomains applies a fresh domain map through updateDomain and records the update time.
 */
package app.monitoring

import app.common.Log2
import com.orange.mysosh.R
import consumer.auth.ConsumerCredentials
import errors.ErrorCode
import monitoring2.MonitoringState
import monitoring2.sessionState
import org.json.JSONArray
import org.json.JSONException
import storage.PreferenceStore

internal class MonitoringParamsCache(val brandId: String) {

    // Identities
    var identities: ArrayList<ConsumerCredentials> = arrayListOf()
        set(value) {
            field = value

            // Identities are saved as "consumerId : issuer" strings. An empty list updates memory
            // only, so the stored set keeps its previous entries.
            if (value.isNotEmpty()) {
                PreferenceStore.getInstance().putStringSet(IDENTITIES_KEY, brandId,
                    value.map { "${it.consumerId} : ${it.issuer}" }.toMutableSet())
            }
        }
    // Entry point array
    var entryPoints: JSONArray? = null

    // CSDS domains
    var smtDomain: String? = null
    var idpDomain: String? = null
    var acCdnDomain: String? = null

    // Session
    var connectorId: String? = null
    var sessionId: String? = null
        set(value) {
            field = value

            // Every assignment, including null, is passed straight to putString.
            PreferenceStore.getInstance().putString(SESSION_ID_KEY, brandId, value)
        }
    var visitorId: String? = null
        set(value) {
            field = value

            PreferenceStore.getInstance().putString(VISITOR_ID_KEY, brandId, value)
        }
    var appInstallId : String? = null

    /**
     * entryPoints starts as an empty array, but later in this block it is replaced by the parsed
     * value, which is null when nothing is stored or parsing fails.
     */
    init {
        entryPoints = JSONArray()

        // Init domains
        smtDomain = PreferenceStore.getInstance().getString(SMT_DOMAIN_KEY, brandId, null)
        idpDomain = PreferenceStore.getInstance().getString(IDP_DOMAIN_KEY, brandId, null)
        acCdnDomain = PreferenceStore.getInstance().getString(AC_CDN_DOMAIN_KEY, brandId, null)

        // The stored timestamp, or 0 when it is absent, is read and written back unchanged.
        val lastUpdateTimestamp = PreferenceStore.getInstance().getLong(DEFAULT_CSDS_UPDATE_TIMESTAMP,
            LAST_CSDS_UPDATE_TIMESTAMP_KEY, brandId)
        PreferenceStore.getInstance().putLong(lastUpdateTimestamp, LAST_CSDS_UPDATE_TIMESTAMP_KEY, brandId)

        // Initialize session id
        sessionId = PreferenceStore.getInstance().getString(SESSION_ID_KEY, brandId, null)
        visitorId = PreferenceStore.getInstance().getString(VISITOR_ID_KEY, brandId, null)
        connectorId = PreferenceStore.getInstance().getString(CONNECTOR_ID_KEY, brandId, null)
        // The connector and app install ids are written back exactly as read, null included.
        PreferenceStore.getInstance().putString(CONNECTOR_ID_KEY, brandId, connectorId)
        appInstallId = PreferenceStore.getInstance().getString(APP_INSTALL_ID_KEY, brandId, null)
        PreferenceStore.getInstance().putString(APP_INSTALL_ID_KEY, brandId, appInstallId)

        // Initialize SDK info sent status
        val isSdkInfoSent = PreferenceStore.getInstance().getBoolean(SDK_INFO_SEND_KEY, brandId, false)
        PreferenceStore.getInstance().putBoolean(SDK_INFO_SEND_KEY, brandId, isSdkInfoSent)

        // Init identities
        val identitiesSet = PreferenceStore.getInstance().getStringSet(IDENTITIES_KEY, brandId, mutableSetOf())

        // Each stored string splits at its first colon, with both sides trimmed; for example, "u1
        // : iss" gives consumer id u1 and issuer iss. A string with no colon gives the whole
        // string for both fields.
        identities = ArrayList(identitiesSet.orEmpty().map { it.substringBefore(":").trim() to it.substringAfter(":").trim() }
            .map { ConsumerCredentials(it.first, it.second) })

        // Read and update entry point arrays
        val jsonString = PreferenceStore.getInstance().getString(ENTRY_POINTS_KEY, brandId, null)
        var entryPoints: JSONArray? = null

        // A malformed stored string only logs a warning and leaves entryPoints null.
        try {
            entryPoints = jsonString?.let { JSONArray(it) }

        } catch (e: JSONException) {
            Log2.warning(TAG, "Failed to parse JSON array of entry points")
        }

        this.entryPoints = entryPoints
        // The parsed array is serialized again and saved, so the stored text becomes JSONArray's
        // own rendering of it.
        if (entryPoints != null) {
            PreferenceStore.getInstance().putString(ENTRY_POINTS_KEY, brandId, entryPoints.toString())
        }

        // Read the QA CSDS URL for "qa" and "le" brands, the regular one otherwise
        val monitoringState: MonitoringState = sessionState
        // Brand ids ending in qa or le pick csds_qa_url and all others pick csds_url; a null
        // appContext gives null.
        if (brandId.endsWith("qa") || brandId.endsWith("le")) {
            monitoringState.appContext?.resources?.getString(R.string.csds_qa_url)
        } else {
            monitoringState.appContext?.resources?.getString(R.string.csds_url)
        }
    }

    /**
     * Updates CSDS domain and returns a boolean to indicate if the updated did indeed change the value
     */
    fun updateDomain(domains: HashMap<String, String>, key: String, currentValue: String?): Boolean {
        // Returns false and writes nothing when the key is absent. A change is reported only when
        // a previous value existed and differs: current null and new x gives false, current a and
        // new b gives true. A key other than the three domain keys is persisted but not cached.
        val domain = domains[key] ?: return false

        PreferenceStore.getInstance().putString(key, brandId, domain)

        val hasChanged = currentValue != null && currentValue != domain
        
        when (key) {
            SMT_DOMAIN_KEY -> smtDomain = domain
            IDP_DOMAIN_KEY -> idpDomain = domain
            AC_CDN_DOMAIN_KEY -> acCdnDomain = domain
        }

        return hasChanged
    }

    /**
     * An empty map logs and returns before any write, so the update timestamp stays as it was; the
     * results of the two updateDomain calls are not used.
     */
    fun updateCsdsDomains(csdsDomains: HashMap<String, String>) {

        if (csdsDomains.isEmpty()) {
            Log2.error(TAG, ErrorCode.ERR_00000001, "updateCsdsDomains: no domains received")
            return
        }

        updateDomain(csdsDomains, SMT_DOMAIN_KEY, smtDomain)
        updateDomain(csdsDomains, IDP_DOMAIN_KEY, idpDomain)

        val old = acCdnDomain
        // if there is mobile sdk domain in csds, use it instead of default domain for ac-cdn
        var mobileSdkDomain: String? = null

        // A present, non-null acCdnDomainMobileSdk value overrides acCdnDomain in both the store
        // and memory; otherwise the plain acCdnDomain key goes through updateDomain.
        if (csdsDomains.containsKey(AC_CDN_DOMAIN_MOBILE_SDK_KEY))
            mobileSdkDomain = csdsDomains[AC_CDN_DOMAIN_MOBILE_SDK_KEY]

        if (mobileSdkDomain != null) {

            PreferenceStore.getInstance().putString(AC_CDN_DOMAIN_KEY,
                brandId, mobileSdkDomain)

            if (old != null && mobileSdkDomain != old)  {

            }
            Log2.debug(TAG, "Using mobile sdk domain to perform requests. Value: $mobileSdkDomain")
            acCdnDomain = mobileSdkDomain

        } else {
            updateDomain(csdsDomains, AC_CDN_DOMAIN_KEY, old)
        }

        // Written for every non-empty map, even one that holds none of the domain keys.
        PreferenceStore.getInstance().putLong(System.currentTimeMillis(),
            LAST_CSDS_UPDATE_TIMESTAMP_KEY, brandId)

    }

    companion object {
        private const val TAG = "MonitoringParamsCache"

        // Identities
        private const val IDENTITIES_KEY = "monitoringIdentitiesKey"

        // Eligible entry points
        const val ENTRY_POINTS_KEY = "MONITORING_ENTRY_POINTS"

        // CSDS domain keys
        private const val SMT_DOMAIN_KEY = "smt"
        private const val IDP_DOMAIN_KEY = "idp"
        private const val AC_CDN_DOMAIN_KEY = "acCdnDomain"
        private const val AC_CDN_DOMAIN_MOBILE_SDK_KEY = "acCdnDomainMobileSdk"

        // CSDS cache
        private const val SESSION_ID_KEY = "sessionIdKey"
        private const val VISITOR_ID_KEY = "visitorIdKey"
        private const val CONNECTOR_ID_KEY = "connectorIdKey"
        private const val APP_INSTALL_ID_KEY = "appInstallIdKey"
        private const val SDK_INFO_SEND_KEY = "sdkInfoSendKey"
        private const val LAST_CSDS_UPDATE_TIMESTAMP_KEY = "lastCsdsUpdateTimestampKey"

        /**
         * Default used when no update timestamp is stored for the brand.
         */
        private const val DEFAULT_CSDS_UPDATE_TIMESTAMP = 0L
    }
}
