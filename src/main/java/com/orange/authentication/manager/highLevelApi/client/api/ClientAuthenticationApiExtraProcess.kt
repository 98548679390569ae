package com.orange.authentication.manager.highLevelApi.client.api

import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity

/**
 * Work the host app runs after a sign-in (before success is reported) and when an account is
 * removed or disconnected from the SSO.
 */
interface ClientAuthenticationApiExtraProcess {
    fun getMessageForProgresssBar(): String

    fun setMessageForProgresssBar(message: String)

    fun runExtraProcessOnAuthenticationSuccess(listener: ClientAuthenticationApiExtraProcessListener?)

    fun runExtraProcessOnAccountRemoved(identity: LowLevelAuthenticationIdentity?)

    fun runExtraProcessOnAccountDisconnectedFromSso(identity: LowLevelAuthenticationIdentity?)
}
