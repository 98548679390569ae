/*
 * Pairs a stored SessionIdentity with an optional SsoIdentity and forwards most getters to the
 * stored identity. The session getters and setSessionFlag act only when a session is present, and
 * otherwise return null or do nothing. getFilterType derives a low-level filter type from the
 * identity's level and type.
 */
package com.orange.authentication.manager

import com.orange.authentication.lowLevelApi.api.LowLevelFilterType

class SessionIdentityAdapter(
    private val session: SsoIdentity?,
    val sessionIdentity: SessionIdentity
) {
    fun getIdentity(): SessionIdentity {
        return sessionIdentity
    }

    fun getSession(): SsoIdentity? {
        return session
    }

    fun setSessionFlag(sessionFlag: Boolean) {
        session?.isConnected = sessionFlag
    }

    /**
     * Returns the session's avatarUrl, or null when there is no session.
     */
    fun getSessionToken(): String? {
        return session?.avatarUrl
    }

    fun getExtra() = sessionIdentity.getExtra()

    fun getChannel() = sessionIdentity.getChannel()

    fun getToken() = sessionIdentity.getToken()

    fun getLabel() = sessionIdentity.getLabel()

    /**
     * A level from 1 to 3 takes priority over type: an identity with level 2 and a mobile type
     * gives business. A null level counts as 0. Otherwise the first matching type flag, checked in
     * the order mobile, internet, merged, nsru, decides, and null is returned when none match.
     */
    fun getFilterType(): LowLevelFilterType? {
        val lev = getLevel() ?: 0
        if (lev > 0 && lev < 4) {
            return LowLevelFilterType.business
        }
        if (getType().isMobile) {
            return LowLevelFilterType.mobile
        }
        if (getType().isInternet) {
            return LowLevelFilterType.internet
        }
        if (getType().isMerged) {
            return LowLevelFilterType.merged
        }
        if (getType().isNsru) {
            return LowLevelFilterType.nsru
        }
        return null
    }

    fun getHash() = sessionIdentity.getHash()

    fun getRegion() = sessionIdentity.getRegion()

    fun getLogin() = sessionIdentity.getLogin()

    fun getNote() = sessionIdentity.getCode()

    fun getPlatform() = sessionIdentity.getSubject()

    fun getType() = sessionIdentity.getType()

    fun getLevel() = sessionIdentity.getLevel()

    fun getAuthMean() = sessionIdentity.getAuthMean()

    fun getCode() = sessionIdentity.getPlatform()

}
