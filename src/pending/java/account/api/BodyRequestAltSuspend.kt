package account.api

import okhttp3.RequestBody

internal class BodyRequestAltSuspend(val owner: AccountRepository, val body: RequestBody) : suspend () -> Any? {
    /**
     * Casts owner.api to AccountService; body is passed through unchanged.
     */
    override suspend fun invoke(): Any? {
        return ((owner.api as AccountService).updateAuthentication(body))
    }

}
