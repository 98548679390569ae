package account.api

import okhttp3.RequestBody

internal class UploadNamedSuspend(val owner: AccountRepository, val body: RequestBody, val name: String) : suspend () -> Any? {
    /**
     * Casts owner.api to AccountService; body and name pass through unchanged.
     */
    override suspend fun invoke(): Any? {
        return ((owner.api as AccountService).uploadNamed(body, name))
    }

}
