/*
 * Keeps in-memory caches of session identities, SSO identities and low-level identity wrappers in
 * front of SessionDatabase and SsoDatabase, and runs sign-in, logout, removal and
 * authentication-means requests through wtApi and sdkApi. Reads go through getIdentities and
 * getSsoIdentitiesMap, which load from the databases on first use and again after the process has
 * gone to the background, as flagged by a process lifecycle observer. Writes hit the database
 * first, then patch the caches and post the shared SSO map to a lazily created LiveData. Logout
 * and removal paths read the low-level identity before dropping it and then hand it to optional
 * extra-process hooks on new threads.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiConfiguration

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.orange.authentication.lowLevelApi.api.AuthenticationMeans
import com.orange.authentication.lowLevelApi.api.AuthenticationMeansError
import com.orange.authentication.lowLevelApi.api.AuthenticationMeansSettings
import com.orange.authentication.lowLevelApi.api.AuthenticationMeansType
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity
import com.orange.authentication.lowLevelApi.api.LowLevelFilterType
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiException
import com.orange.authentication.manager.login.Login

/**
 * Internal repository for managing user identities and SSO identities.
 *
 * Wraps the local storage (SessionDatabase, SsoDatabase) and the remote calls (wtApi, sdkApi)
 * used for identity operations (login, logout, SSO).
 */
class IdentityRepository constructor(
    private val analytics: AuthAnalyticsTracker,
    private val configuration: ClientAuthenticationApiConfiguration,
    private val ssoDatabase: SsoDatabase,
    private val sessionDatabase: SessionDatabase,
    private val wtApi: AuthenticationApi,
    private val sdkApi: AuthApiClient,
    private val passKeyRepository: PassKeyRepository
) {
    /**
     * Set by onStop; the next getIdentities(true) then reloads the session map from the database
     * and clears it.
     */
    private var reloadPending = false
    /**
     * Set by onStop; forces getSsoIdentitiesMap to re-read the database. It is cleared only after
     * a read returns a non-null list, so a failed read leaves it set and the next call tries
     * again.
     */
    private var needRefreshSso = false
    /**
     * Session identities keyed by hash. Only the withSso = true path of getIdentities stores this
     * map, so it stays null while only withSso = false reads have happened.
     */
    private var identities: MutableMap<String, SessionIdentityAdapter>? = null
    /**
     * SSO identities keyed by hash, null until the first successful database read. Insert and
     * delete mutate this same instance, and that instance is what gets posted to the LiveData.
     */
    private var ssoIdentities: MutableMap<String, SsoIdentity>? = null
    /**
     * Null until ssoIdentitiesLiveDataValue is first read; every postValue call below is skipped
     * while it is null.
     */
    var ssoIdentitiesLiveData: MutableLiveData<MutableMap<String, SsoIdentity>?>? = null

    /**
     * Only written by setEnabled and read by isEnabled in this class.
     */
    private var enabled = true
    /**
     * Low-level wrappers keyed by hash, filled by getLowLevelIdentity and addOrUpdateIdentity and
     * emptied per hash by removeSessionIdentity. Reloads of the identities map do not clear it, so
     * a cached wrapper outlives a reload.
     */
    private var lowLevelIdentities: MutableMap<String, LowLevelAuthenticationIdentity> =
        mutableMapOf()

    /** Currently active identity. */
    var currentIdentity: SessionIdentityAdapter? = null
        set(value) {
            // Assigning null only clears the field; the database's current identity is left as it
            // was.
            field = value
            if (value != null) {
                sessionDatabase.setCurrentIdentity(value.sessionIdentity)
                // Marking the identity verified is what lets getDefaultIdentity pick it later,
                // even after currentIdentity has been cleared.
                value.sessionIdentity.setVerified(true)
            }
        }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun isEnabled(): Boolean = enabled


    /**
     * The observer is registered through a post to the main looper, because lifecycle observers
     * must be added on the main thread; this lets the repository be built on any thread.
     */
    init {
        // Reload the cached maps when the application comes back to the foreground
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    // Nothing is reloaded when the SSO flag is unset. Reading
                    // ssoIdentitiesLiveDataValue here creates the LiveData if it is still null,
                    // and that creation already triggers a reload.
                    if (needRefreshSso) {
                        AuthenticationTracer.traceLog(
                            this, "IdentityRepository onStart needRefreshSso"
                        )
                        // With no observers the flag stays set, so the reload happens on the next
                        // read instead.
                        if (ssoIdentitiesLiveDataValue.hasObservers()) {
                            AuthenticationTracer.traceLog(
                                this,
                                "IdentityRepository onStart hasObservers => reload sso identities"
                            )
                            getSsoIdentitiesMap()
                        }

                    }
                }

                // Only flags are set here; caches are left in place until the next read decides to
                // reload.
                override fun onStop(owner: LifecycleOwner) {
                    AuthenticationTracer.traceLog(this, "IdentityRepository onStop")
                    reloadPending = true
                    needRefreshSso = true
                }
            })
        }
    }

    /**
     * Splits the cached SSO identities by whether their login is an email address. For example,
     * three email logins and one other give setAccountCounts(3, 1). getSsoIdentitiesMap clears
     * needRefreshSso before it calls this method, so the nested call here returns the cache
     * without reloading again.
     */
    private fun reportSsoCounts() {
        getSsoIdentitiesMap()?.values?.groupBy {
            it.login.isEmail
        }?.let { rawMap ->
            val complete = rawMap[true]?.size ?: 0
            val incomplete = rawMap[false]?.size ?: 0
            analytics.setAccountCounts(complete, incomplete)
        }
    }

    /**
     * Lazily created live data emitting the sso identities.
     *
     * The first access creates it from the cached `ssoIdentities` and loads the map through
     * `getSsoIdentitiesMap()`; later changes of the map are posted to it.
     *
     * @return The live data of sso identities
     */

    val ssoIdentitiesLiveDataValue: LiveData<MutableMap<String, SsoIdentity>?>
        get() {
            // The initial value is the cached map, which may be null. The following
            // getSsoIdentitiesMap call posts a fresh map only when the cache is missing or flagged
            // for refresh.
            if (ssoIdentitiesLiveData == null) {
                AuthenticationTracer.traceLog(this, "ssoIdentitiesLiveData init " + ssoIdentities?.size)
                ssoIdentitiesLiveData = MutableLiveData(ssoIdentities)
                getSsoIdentitiesMap()
            }
            return ssoIdentitiesLiveData!!
        }

    /**
     * Loads the SSO identities from the SSO database when they are not cached yet or a refresh
     * is needed, and posts them to ssoIdentitiesLiveData.
     */
    private fun getSsoIdentitiesMap(): MutableMap<String, SsoIdentity>? {
        AuthenticationTracer.traceLog(
            this,
            "getSsoIdentitiesMap actual=${ssoIdentities?.size} needRefreshSso=$needRefreshSso"
        )
        // The database is read only when nothing is cached yet or onStop has flagged a refresh;
        // otherwise the cache is returned as is.
        if (ssoIdentities == null || needRefreshSso) {
            val newList = ssoDatabase.getSsoIdentities()
            AuthenticationTracer.traceLog(this, "IdentityRepository getSsoIdentitiesMap actual=${ssoIdentities?.size} new=${newList?.size}")
            if (newList != null) {
                val newMap =
                    newList.associateBy { it.hash }.toMutableMap()
                AuthenticationTracer.traceLog(this, "reload identities map ${newMap.size}")
                ssoIdentities = newMap
                needRefreshSso = false
                AuthenticationTracer.traceLog(
                    this, "ssoIdentitiesLiveData.postValue ${ssoIdentitiesLiveData} old=${ssoIdentitiesLiveData?.value?.size} new=${newMap.size}"
                )
                // postValue delivers asynchronously on the main thread, so observers can see the
                // new map after this method has returned.
                ssoIdentitiesLiveData?.postValue(newMap)
                reportSsoCounts()
            } else {
                // On a null list the old cache, which may be null, and the refresh flag are both
                // kept.
                AuthenticationTracer.traceUnexpectedError(this, "refreshSso failed",
                    ClientAuthenticationApiException("refreshSso failed").fillInStackTrace()
                )
            }
        }
        return ssoIdentities
    }

    private fun getIdentities(withSso: Boolean): MutableMap<String, SessionIdentityAdapter> {
        val cached = identities
        // Returns the cache when it exists and no reload is pending. With withSso = false it also
        // returns the cache, or else a fresh load without SSO data that is not stored.
        if (cached != null && !reloadPending || !withSso) {
            return cached ?: loadIdentities(false)
        }
        // A reload with SSO data replaces the cache and clears reloadPending. The cache holds a
        // copy, so changes the caller makes to the returned map do not reach it.
        val loaded = loadIdentities(true)
        identities = loaded.toMutableMap()
        reloadPending = false
        return loaded
    }

    fun updateSessionIdentity(identity: SessionIdentity) {
        AuthenticationTracer.traceLog(this, "updateSessionIdentity")
        sessionDatabase.updateIdentity(identity)
    }

    fun getLowLevelIdentity(
        hash: String, withSso: Boolean = true
    ): LowLevelAuthenticationIdentity? {
        // Only hits are cached; a hash with no identity is looked up again on every call.
        if (!lowLevelIdentities.containsKey(hash)) {
            val identity = getIdentityByHash(hash, withSso)
            if (identity != null) {
                lowLevelIdentities[hash] =
                    LowLevelIdentityAdapter(identity)
            }
        }
        return lowLevelIdentities[hash]
    }

    /**
     * Merges a server identity response into the local stores. The database id and verified flag
     * of any existing identity with the same hash are kept, the SSO entry is written through
     * insertSsoIdentity, and both caches are updated. The returned Boolean is true when an
     * identity with that hash already existed.
     */
    fun addOrUpdateIdentity(
        login: Login, identityResponse: IdentityResponse, origin: SignInMethodFilter
    ): Pair<SessionIdentityAdapter, Boolean> {
        AuthenticationTracer.traceLog(this, "addOrUpdateIdentity")
        val oldIdentity =
            getIdentities(true)[identityResponse.hash]
        val id = oldIdentity?.sessionIdentity?.getId()

        val sessionIdentity = SessionIdentity(
            id,
            identityResponse.hash,
            IdentityType(identityResponse.type),
            login,
            identityResponse.msisdn,
            identityResponse.email,
            origin,
            identityResponse.cookieValue,
            "wassup",
            "cookie-domain.example",
            "/",
            true,
            null,
            configuration.lowLevelAuthenticationPlatform.name,
            identityResponse.mss,
            identityResponse.mco,
            identityResponse.idTracking,
            oldIdentity?.sessionIdentity?.getVerified() ?: false)

        // An id carried over from the old identity means an update; a null id means a new row.
        if (sessionIdentity.getId() != null) {
            sessionDatabase.updateIdentity(sessionIdentity)
        } else {
            sessionDatabase.insertIdentity(sessionIdentity)
        }
        // This is null when the SSO write threw, and the adapter is then built without an SSO
        // identity.
        val ssoIdentity = insertSsoIdentity(identityResponse, sessionIdentity)
        val owner = SessionIdentityAdapter(ssoIdentity, sessionIdentity)
        // The getIdentities(true) call above has already stored the identities map, so it is
        // non-null here.
        identities!![owner.getHash()] = owner
        lowLevelIdentities[owner.getHash()] =
            LowLevelIdentityAdapter(owner)

        // insertSsoIdentity has already put the new entry into this map, so posting it publishes
        // the change.
        ssoIdentities?.let { newList ->
            AuthenticationTracer.traceLog(
                this, "ssoIdentitiesLiveData.postValue ${ssoIdentitiesLiveData} old=${ssoIdentitiesLiveData?.value?.size} new=${newList.size}"
            )
            ssoIdentitiesLiveData?.postValue(newList)
        }
        reportSsoCounts()
        return Pair(owner, oldIdentity?.sessionIdentity != null)
    }

    /**
     * The parsed login is compared with each identity's formatted login, subject and label. The
     * first match in map order is returned, or null when nothing matches.
     */
    fun getIdentity(login: String, withSso: Boolean = true): SessionIdentityAdapter? {
        val parsedLogin = Login.fromGivenLogin(login)
        return getIdentities(withSso).values.firstOrNull { identity ->
            identity.getLogin().formattedLogin == parsedLogin.formattedLogin || identity.sessionIdentity.getSubject() == parsedLogin.formattedLogin || identity.sessionIdentity.getLabel() == parsedLogin.formattedLogin
        }
    }

    /**
     * With SSO data, each session identity is paired with its SSO entry only when that entry is
     * connected. A missing or disconnected entry is traced as an error and gives an adapter
     * without a session.
     */
    private fun loadIdentities(withSso: Boolean): MutableMap<String, SessionIdentityAdapter> {
        if (withSso) {
            return sessionDatabase.getSessionIdentities().map {
                // This runs once per identity, but after the first call the cache is returned
                // without another database read.
                val ssoMap = getSsoIdentitiesMap()
                if (ssoMap != null) {
                    val newSSO = ssoMap[it.getHash()]
                    if (newSSO != null && newSSO.isConnected) {
                        SessionIdentityAdapter(newSSO, it)
                    } else {
                        AuthenticationTracer.traceUnexpectedError(
                            this,
                            "sso identity not found",
                            ClientAuthenticationApiException("sso identity not found ${newSSO?.isConnected}").fillInStackTrace()
                        )
                        SessionIdentityAdapter(null, it)
                    }
                } else {
                    SessionIdentityAdapter(null, it)
                }
            }.associateBy { it.getHash() }.toMutableMap().also {
                AuthenticationTracer.traceLog(this, "loadIdentities withSso=$withSso ${it.size}")
            }
        } else {
            return sessionDatabase.getSessionIdentities().map {
                SessionIdentityAdapter(null, it)
            }.associateBy { it.getHash() }.toMutableMap().also {
                AuthenticationTracer.traceLog(this, "loadIdentities withSso=$withSso ${it.size}")
            }
        }
    }

    /**
     * Picks currentIdentity first, then the first verified identity, then the identity with the
     * highest id, where a null id counts as 0. For example, with ids 3 and 7, neither verified and
     * no current identity, id 7 is chosen. With no identities it returns null.
     */
    fun getDefaultIdentity(withSso: Boolean): SessionIdentityAdapter? {
        return getIdentities(withSso).values.let { identities ->
            currentIdentity ?: identities.firstOrNull { it.sessionIdentity.getVerified() }
            ?: identities.maxByOrNull { it.sessionIdentity.getId() ?: 0L }
        }
    }

    /**
     * Checks both the main login and the additional login, in descending id order, so the identity
     * with the highest id wins when several match.
     */
    fun getSsoIdentity(login: String): SsoIdentity? {
        val parsedLogin = Login.fromGivenLogin(login)
        return getSortedSsoIdentities()?.firstOrNull { it.login.formattedLogin == parsedLogin.formattedLogin
                || it.getAdditionalLogin()?.formattedLogin == parsedLogin.formattedLogin
        }
    }

    fun getSsoIdentityKey(ssoIdentity: SsoIdentity): String? {
        return ssoDatabase.getSavedPassword(ssoIdentity)
    }

    /**
     * The SSO token is read before it is overwritten with an empty string, because wtApi.logout
     * needs it. The low-level identity is fetched before removeSessionIdentity because the removal
     * drops the hash from the caches, and a lookup after it would return null.
     */
    fun logoutIdentity(identity: SessionIdentityAdapter) {
        AuthenticationTracer.traceLog(this, "IdentityRepository logoutIdentity")
        val ssoIdentity = getSsoIdentitiesMap()?.get(identity.getHash())
        identity.setSessionFlag(false)
        val token = ssoIdentity?.let { sso -> ssoDatabase.getSsoToken(sso).also { ssoDatabase.updateSsoIdentity(sso, "") } }
        ssoIdentity?.let {
            it.isConnected = false
            ssoIdentities?.let { newList ->
                AuthenticationTracer.traceLog(
                    this, "ssoIdentitiesLiveData.postValue ${ssoIdentitiesLiveData} old=${ssoIdentitiesLiveData?.value?.size} new=${newList.size}"
                )
                ssoIdentitiesLiveData?.postValue(newList)
            }
        }
        // The token is null when the hash has no SSO entry; the logout call is made anyway.
        wtApi.logout(token, identity.sessionIdentity, null, null)
        val lowLevelIdentity = getLowLevelIdentity(identity.getHash())
        removeSessionIdentity(identity.sessionIdentity)
        // The hook runs on a new thread, not the caller's thread, and no one waits for it.
        configuration.extraProcess?.let { extraProcess ->
            Thread {
                extraProcess.runExtraProcessOnAccountDisconnectedFromSso(lowLevelIdentity)
            }.start()
        }
    }

    /**
     * Sorted by SSO id in descending order; null when no SSO map could be loaded.
     */
    fun getSortedSsoIdentities(): List<SsoIdentity>? {
        return getSsoIdentitiesMap()?.values?.toList()?.sortedByDescending { ssoIdentity ->
            ssoIdentity.getId()
        }
    }

    fun getSsoToken(ssoIdentity: SsoIdentity): String? {
        return ssoDatabase.getSsoToken(ssoIdentity)
    }

    /**
     * Builds the SSO record for a session identity. The id, remember flag and avatar are kept from
     * the existing record with the same hash. The record counts as connected if the response
     * carries a token or the old record was connected. Any exception is traced and turns into a
     * null result.
     */
    private fun insertSsoIdentity(response: IdentityResponse, id: SessionIdentity): SsoIdentity? {
        try {
            val oldIdentity = getSsoIdentitiesMap()?.get(response.hash)
            val ssoDate = oldIdentity?.getId()
            val hash = id.getHash()
            val connectionType = id.getType()
            val login = id.getLogin()
            val alternateLogin = SsoIdentity.createLogin(id.getLogin(), id.getSubject(), id.getLabel())
            val origin = id.getAuthMean()
            val code = id.getLevel()
            val s1 = SsoIdentity(
                ssoDate,
                hash,
                connectionType,
                login,
                alternateLogin,
                origin,
                response.token != null || (oldIdentity?.isConnected == true),
                oldIdentity?.isRemember ?: false,
                oldIdentity?.avatarUrl,
                code
            )
            // An existing record is updated with the response token, which may be null. A new
            // record is added with an empty string when there is no token.
            if (s1.getId() != null) {
                ssoDatabase.updateSsoIdentity(s1, response.token)
            } else {
                ssoDatabase.addSsoIdentity(s1, response.token ?: "")
            }
            // The cache is patched in place only if it was loaded; otherwise the next read picks
            // the record up from the database.
            ssoIdentities?.let { newList ->
                newList[s1.hash] = s1
            }
            return s1
        } catch (e: Exception) {
            AuthenticationTracer.traceUnexpectedError(this, "sso insert failed", e)
            return null
        }
    }

    fun refreshAvatar(
        identity: SessionIdentityAdapter,
        onSuccess: ((String) -> Unit)? = null,
        onError: ((apiError: ApiError?) -> Unit)? = null) {
        AuthenticationTracer.traceLog(this, "refreshAvatar")
        // Identities with no region, or with the business filter type, skip the fetch, and neither
        // callback is invoked for them.
        if (identity.getRegion() != null && identity.getFilterType() != LowLevelFilterType.business
        ) {
            // The SSO record is written only when the fetched URL differs from the stored one.
            // onSuccess fires only for a non-null URL, even when nothing changed.
            sdkApi.fetchAvatar(identity.sessionIdentity, {
                identity.getSession()?.let { ssoIdentity ->
                    if (it != ssoIdentity.avatarUrl
                    ) {
                        ssoIdentity.avatarUrl = it
                        ssoDatabase.updateSsoIdentity(ssoIdentity, null)
                        ssoIdentities?.let { newList ->
                            AuthenticationTracer.traceLog(
                                this, "ssoIdentitiesLiveData.postValue ${ssoIdentitiesLiveData} old=${ssoIdentitiesLiveData?.value?.size} new=${newList.size}"
                            )
                            ssoIdentitiesLiveData?.postValue(newList)
                        }
                    }
                }
                it?.let { avatar -> onSuccess?.invoke(avatar) }
            }, onError)
        }
    }

    fun getIdentityByHash(hash: String, withSso: Boolean = true): SessionIdentityAdapter? {
        return getIdentities(withSso)[hash]
    }

    fun getSsoIdentityByHash(hash: String): SsoIdentity? {
        return getSsoIdentitiesMap()?.get(hash)
    }

    fun getSortedIdentities(withSso: Boolean): List<SessionIdentityAdapter> {
        // The SSO id is used when a session exists, otherwise the session identity id; the newest
        // comes first.
        return getIdentities(withSso).values.toList().sortedByDescending { identity ->
            identity.getSession()?.getId() ?: identity.sessionIdentity.getId()
        }
    }

    /**
     * Deletes the identity's database row and evicts it from all caches. The hook argument is
     * captured before eviction, falling back to a new wrapper without an SSO identity when none
     * was cached.
     */
    fun removeSessionIdentity(identity: SessionIdentity) {
        AuthenticationTracer.traceLog(this, "removeSessionIdentity")
        sessionDatabase.deleteIdentity(identity.getHash())
        // Going through the setter with null leaves the database's current identity untouched.
        if (identity.getHash() == currentIdentity?.getHash()) {
            currentIdentity = null
        }
        val identityAdapted =
            lowLevelIdentities[identity.getHash()] ?: LowLevelIdentityAdapter(
                SessionIdentityAdapter(null, identity)
            )

        identities?.remove(identity.getHash())
        lowLevelIdentities.remove(identity.getHash())

        configuration.extraProcess?.let { extraProcess ->
            Thread {
                extraProcess.runExtraProcessOnAccountRemoved(identityAdapted)
            }.start()
        }
    }

    /**
     * Both the passed object and the cached instance are marked disconnected, since they may be
     * different objects with the same hash. The session identity is removed, and the hook fired,
     * only when one exists for this hash.
     */
    fun logoutSsoIdentity(ssoIdentity: SsoIdentity) {
        AuthenticationTracer.traceLog(this, "IdentityRepository logoutSsoIdentity")
        val identity = getIdentities(true)[ssoIdentity.hash]
        val cachedSsoIdentity = getSsoIdentitiesMap()?.get(ssoIdentity.hash)
        // The token must be read before updateSsoIdentity overwrites it with an empty string.
        val token = ssoDatabase.getSsoToken(ssoIdentity)
        ssoDatabase.updateSsoIdentity(ssoIdentity, "")
        ssoIdentity.isConnected = false
        cachedSsoIdentity?.isConnected = false
        ssoIdentities?.let { newList ->
            AuthenticationTracer.traceLog(
                this, "ssoIdentitiesLiveData.postValue ${ssoIdentitiesLiveData} old=${ssoIdentitiesLiveData?.value?.size} new=${newList.size}"
            )
            ssoIdentitiesLiveData?.postValue(newList)
        }
        wtApi.logout(token, identity?.sessionIdentity, null, null)
        if (identity?.sessionIdentity != null) {
            val lowLevelIdentity = getLowLevelIdentity(identity.getHash())
            removeSessionIdentity(identity.sessionIdentity)
            configuration.extraProcess?.let { extraProcess ->
                Thread {
                    extraProcess.runExtraProcessOnAccountDisconnectedFromSso(lowLevelIdentity)
                }.start()
            }
        }
    }

    /**
     * Same local clean-up as logoutIdentity but without the wtApi.logout call. The SSO token is
     * cleared only when the adapter carries an SSO session.
     */
    fun localLogoutIdentity(identity: SessionIdentityAdapter) {
        AuthenticationTracer.traceLog(this, "IdentityRepository localLogoutIdentity")
        val cachedSsoIdentity = getSsoIdentitiesMap()?.get(identity.getHash())
        val ssoIdentity = identity.getSession()
        if (ssoIdentity != null) {
            ssoDatabase.updateSsoIdentity(ssoIdentity, "")
            identity.setSessionFlag(false)
            cachedSsoIdentity?.isConnected = false
            ssoIdentities?.let { newList ->
                AuthenticationTracer.traceLog(
                    this, "ssoIdentitiesLiveData.postValue ${ssoIdentitiesLiveData} old=${ssoIdentitiesLiveData?.value?.size} new=${newList.size}"
                )
                ssoIdentitiesLiveData?.postValue(newList)
            }
        }
        val lowLevelIdentity = getLowLevelIdentity(identity.getHash())
        removeSessionIdentity(identity.sessionIdentity)
        configuration.extraProcess?.let { extraProcess ->
            Thread {
                extraProcess.runExtraProcessOnAccountDisconnectedFromSso(lowLevelIdentity)
            }.start()
        }
    }

    /**
     * Without a stored token, onError gets MISSING_SSO_TOKEN with a duration of 0 and no request
     * is made.
     */
    fun signInFromSso(
        ssoIdentity: SsoIdentity,
        onSuccess: (SessionIdentity) -> Unit,
        onError: (SsoAuthenticateError) -> Unit) {
        AuthenticationTracer.traceLog(this, "signInFromSso")
        val token = ssoDatabase.getSsoToken(ssoIdentity)
        if (token != null) {
            val startTime = System.currentTimeMillis()
            wtApi.authenticateWithToken(token, { identityResponse: IdentityResponse ->
                val identity = addOrUpdateIdentity(ssoIdentity.login, identityResponse, ssoIdentity.getAuthMean()).first
                currentIdentity = identity
                onSuccess.invoke(identity.sessionIdentity)
            }, { wtApiError: WtApiError ->
                val duration = (System.currentTimeMillis() - startTime).toInt()
                onError.invoke(SsoAuthenticateError.fromSsoError(wtApiError, ssoIdentity, duration))
            })
            return
        }
        onError.invoke(SsoAuthenticateError(LoginFailureReason.MISSING_SSO_TOKEN, ssoIdentity, SignInMethod.SSO, 0))
    }

    /**
     * The server logout uses the token before the SSO row that holds it is removed. The session
     * identity, the SSO row, the cache entry and the saved password all go, and the account counts
     * are reported again.
     */
    fun deleteSsoIdentity(ssoIdentity: SsoIdentity) {
        AuthenticationTracer.traceLog(this, "IdentityRepository deleteSsoIdentity")
        val identity = getIdentities(true)[ssoIdentity.hash]
        val token = ssoDatabase.getSsoToken(ssoIdentity)
        wtApi.logout(token, identity?.sessionIdentity)
        identity?.sessionIdentity?.let { removeSessionIdentity(it) }
        ssoDatabase.removeSsoIdentity(ssoIdentity)

        ssoIdentities?.remove(ssoIdentity.hash)
        removePassword(ssoIdentity)

        ssoIdentities?.let { newList ->
            AuthenticationTracer.traceLog(this, "ssoIdentitiesLiveData.postValue ${ssoIdentitiesLiveData} old=${ssoIdentitiesLiveData?.value?.size} new=${newList.size}")
            ssoIdentitiesLiveData?.postValue(newList)
        }
        reportSsoCounts()
    }

    fun removePassword(ssoIdentity: SsoIdentity) {
        ssoDatabase.removePassword(ssoIdentity)
    }

    /**
     * Always asks for the same three means kinds, whatever the login type.
     */
    fun loadAuthMeans(
        login: Login,
        ssoIdentity: SsoIdentity?,
        onSuccess: (AuthMeansResult) -> Unit,
        onError: (WtApiError) -> Unit) {
        AuthenticationTracer.traceLog(this, "loadAuthMeans")
        wtApi.requestAuthnMeansAvailability(
            login,
            mutableListOf(
                AuthMeansKind.MOBILE_CONNECT, AuthMeansKind.PASSWORD, AuthMeansKind.AOM
            ),
            {
                // The account reports a password: the locally saved one is dropped
                if (ssoIdentity != null && it.hasPassword && isPasswordSaved(ssoIdentity.login)) {
                    removePassword(ssoIdentity)
                }
                onSuccess.invoke(it)
            },
            onError
        )
    }

    fun loadAuthenticationMeansSettings(identity: SessionIdentityAdapter,
        onSuccess: ((AuthenticationMeansSettings) -> Unit)?,
        onError: ((AuthenticationMeansError) -> Unit)?) {
        AuthenticationTracer.traceLog(this, "loadAuthenticationMeansSettings")
        loadAuthMeans(identity.getLogin(), identity.getSession(), { authMeansResult ->
            val isEmailMeans = authMeansResult.means.isEmpty() || authMeansResult.means.all { y -> y.type == AuthMeansKind.PASSWORD }
            val hasPwd = if(isEmailMeans) null else authMeansResult.hasPassword

            // Means that AuthenticationMeans.fromAuthMeans cannot map are dropped, and duplicate
            // types collapse into one key. The value is false only for PASSWORD when the account
            // has a password. For example, MOBILE_CONNECT and PASSWORD with hasPassword true give
            // MOBILE_CONNECT=true and PASSWORD=false.
            val list = authMeansResult.means.mapNotNull {
                AuthenticationMeans.fromAuthMeans(it)
            }.map { it.type }.associateWith { !(it == AuthenticationMeansType.PASSWORD && authMeansResult.hasPassword) }.toMutableMap()
            sdkApi.checkEligibility(
                mutableSetOf(
                    AuthMeansKind.MOBILE_CONNECT, AuthMeansKind.AOM
                ),
                identity.sessionIdentity, false, {

                    // NA and a null result add nothing; otherwise the prioritised kind is added as
                    // false, but only if it is missing from the map.
                    val eligibleKind = when (it?.priority) {
                        EligibilityMean.MOBILE_CONNECT -> AuthMeansKind.MOBILE_CONNECT
                        EligibilityMean.AOM -> AuthMeansKind.AOM
                        EligibilityMean.NA -> null
                        null -> null
                    }
                    if (eligibleKind != null && !list.containsKey(eligibleKind.toAuthenticationMeansType())) {
                        list[eligibleKind.toAuthenticationMeansType()] = false
                    }
                    onSuccess?.invoke(
                        AuthenticationMeansSettings(
                            list, hasPwd
                        )
                    )

                },
                {
                    // A null error counts as a technical error.
                    onError?.invoke(if (it?.isNetworkError() == true) AuthenticationMeansError.NETWORK_ERROR else AuthenticationMeansError.TECHNICAL_ERROR)
                })
        }, {
            onError?.invoke(mapAuthMeansError(it))
        })
    }

    /**
     * Maps WTAPI authentication means check error to [AuthenticationMeansError]
     *
     * @param error WTAPI authentication means check error to map
     * @return Exposed [AuthenticationMeansError]
     */
    private fun mapAuthMeansError(error: WtApiError): AuthenticationMeansError =
        when (LoginError.fromWtApiError(error).type) {
            LoginErrorType.TECHNICAL_ERROR -> AuthenticationMeansError.TECHNICAL_ERROR
            LoginErrorType.BLACKLISTED -> AuthenticationMeansError.BLACKLISTED_ERROR
            LoginErrorType.COMPROMISED_ACCOUNT -> AuthenticationMeansError.AUTHENTICATION_ERROR
            LoginErrorType.WRONG_LOGIN -> AuthenticationMeansError.AUTHENTICATION_ERROR
            LoginErrorType.NETWORK -> AuthenticationMeansError.NETWORK_ERROR
            LoginErrorType.INTERNAL_ERROR -> AuthenticationMeansError.TECHNICAL_ERROR
            LoginErrorType.DATE_ISSUE -> AuthenticationMeansError.TECHNICAL_ERROR
        }

    fun loadMobileConnectStatus(login: Login, onSuccess: ((Boolean, String?) -> Unit)?, onError: ((LoginError) -> Unit)?) {
        AuthenticationTracer.traceLog(this, "loadMobileConnectStatus")
        val means = listOf(AuthMeansKind.MOBILE_CONNECT)
        wtApi.requestAuthnMeansAvailability(
            login,
            means,
            {
                // The display name is the one on the first MOBILE_CONNECT means; the flag is false
                // and the name null when there is none.
                val mobmean = it.means.firstOrNull { y -> y.type == AuthMeansKind.MOBILE_CONNECT }
                onSuccess?.invoke(mobmean != null, mobmean?.displayName)
            },
            {
                onError?.invoke(LoginError.fromWtApiError(it))
            }
        )
    }


        /**
         * Requests an artefact for the identity and builds a URL from the platform's old API base
         * URL plus a fixed path. The artefact id goes in ID1 and the return URL in returl, both
         * encoded by the Uri builder.
         */
        fun forgeWebAppContinuityUrl(
            identity: SessionIdentityAdapter,
            returnUrl: String,
            onSuccess: ((String) -> Unit)?, onError: ((WtApiError) -> Unit)?) {
            AuthenticationTracer.traceLog(this, "forgeWebAppContinuityUrl")
            wtApi.requestArtefact(identity.sessionIdentity, {
                val url = Uri.parse(configuration.lowLevelAuthenticationPlatform.config.getWtOldApiBaseUrl() + "/WT/eauth/chgid/")
                    .buildUpon()
                    .appendQueryParameter("ID1", it.id)
                    .appendQueryParameter("returl", returnUrl)
                    .build().toString()
                onSuccess?.invoke(url)
            }, {
                onError?.invoke(it)
            })
        }



    /**
     * Passes null as the token, the same call refreshAvatar makes after changing the avatar URL.
     */
    fun updateSsoIdentity(ssoIdentity: SsoIdentity) = ssoDatabase.updateSsoIdentity(ssoIdentity, null)

    fun isPasswordSaved(login: Login): Boolean {
        return ssoDatabase.isPasswordSaved(login)
    }

    /**
     * The password is stored through SsoDatabase; loadAuthMeans drops it again once the account
     * reports a password of its own.
     */
    fun savePassword(identity: SessionIdentityAdapter, pwd: String) {
        ssoDatabase.savePassword(identity, pwd)
    }

}
