/*
 * Holds one stored identity as plain fields read through getters. The row id, token and verified
 * flag are the only mutable fields. The id stays null until SessionDatabase.insertIdentity sets
 * the generated row id, and the token and flag can be changed before the identity is written back
 * with updateIdentity.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.login.Login

class SessionIdentity(
    private var id: Long?,
    private val hash: String,
    private val type: IdentityType,
    private val login: Login,
    private val subject: String?,
    private val label: String?,
    private val authMean: SignInMethodFilter,
    private var token: String?,
    private val alias: String?,
    private val extra: String?,
    private val channel: String?,
    private val legacy: Boolean,
    private val note: String?,
    private val platform: String,
    private val level: Int?,
    private val code: String?,
    private val region: String?,
    private var verified: Boolean
) {

    fun getAuthMean(): SignInMethodFilter {
        return authMean
    }

    fun setId(id: Long?) {
        this.id = id
    }

    fun getExtra(): String? {
        return extra
    }

    fun getNote(): String? {
        return note
    }

    fun getAlias(): String? {
        return alias
    }

    fun getChannel(): String? {
        return channel
    }

    fun getToken(): String? {
        return token
    }

    fun getLabel(): String? {
        return label
    }

    /**
     * The hash keys the row for deleteIdentity and begins the key of the token's IV. It must match
     * the value used when the token was encrypted, or decryption finds no IV.
     */
    fun getHash(): String {
        return hash
    }

    fun getId(): Long? {
        return id
    }

    fun getRegion(): String? {
        return region
    }

    /**
     * The token is held as plain text here; SessionDatabase encrypts it only when writing.
     */
    fun setToken(token: String?) {
        this.token = token
    }

    fun getVerified(): Boolean {
        return verified
    }

    fun setVerified(verified: Boolean) {
        this.verified = verified
    }

    fun getLogin() = login

    fun getCode() = code

    fun getSubject() = subject

    fun getLevel() = level

    fun getPlatform() = platform

    fun getType() = type

    fun getLegacy() = legacy

}
